/*
 * Robolectric tests of two profile-hub flows against an in-process ArcServer that runs for the
 * whole class: uploading a gallery photo and deleting the account. Each test seeds an account,
 * signs in from the dashboard avatar through profileHub and gets the hub's view, and AppRun.settle
 * runs after each test. The photo test walks the option dialog, ImagePickerActivity and the
 * gallery intent by hand with shadows, passing each result back to its caller, then checks both
 * the server's stored image name and the bytes served at the URL the app builds. The delete test
 * covers the code-resend timer, a refusal for each wrong field and the wipe of device data.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.mivavik.arcprint.ProfileImage.ImagePickerActivity;
import com.mivavik.arcprint.database.room.core.ArcDatabase;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.DeleteAccountDialogFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.PersonalInfoFragment;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.shared.Utility;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Base64;

import server.AccountRoutes;
import server.ArcServer;

/**
 * From the profile hub (MyProfileNewFragment): a new profile photo picked from the gallery,
 * deleting the account with its password and an e-mailed code, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndDeleteJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    @After
    public void settle() throws Exception {
        // AppRun.settle runs after every test, before the next test's AppRun.start.
        AppRun.settle();
    }

    private static void account(String email, String password) {
        JsonObject user = new JsonObject();
        // The ID is the low 16 bits of the address's hash code, in 0 to 65535.
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Pat");
        user.addProperty("LastName", "Doe");
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash(password), user);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static Fragment dialog(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static View await(MainActivity main, Class<?> type) throws Exception {
        // Polls until the dialog tagged with the simple name exists and has an inflated view, then
        // returns that view.
        AppRun.waitFor(type.getSimpleName(), () -> dialog(main, type) != null && dialog(main, type).getView() != null);
        return dialog(main, type).getView();
    }

    private static void signIn(MainActivity main, String email, String password) throws Exception {
        View signIn = await(main, NewSignInUpFragment.class).findViewById(R.id.signIn);
        type(signIn, R.id.edtEmail, email);
        type(signIn, R.id.edt_login_password, password);
        // This does not wait for the dialog to close, so the delete test can also use it for a
        // sign-in that should be refused.
        signIn.findViewById(R.id.sign_in_up).performClick();
    }

    /** Signs in from the dashboard's avatar and opens the profile hub. */
    private static View profileHub(MainActivity main, String email, String password) throws Exception {
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        signIn(main, email, password);
        // Callers that expect success wait for the dismissal here.
        AppRun.waitFor("signed in", () -> dialog(main, NewSignInUpFragment.class) == null);
        new MyProfileNewFragment().show(main.getSupportFragmentManager(), MyProfileNewFragment.class.getSimpleName());
        return await(main, MyProfileNewFragment.class);
    }

    private static void type(View pane, int id, String text) {
        ((EditText) pane.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryPhotoIsUploadedKeptByTheServerAndBecomesTheProfileImage() throws Exception {
        account("ivy@example.com", "Secret#123");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        profileHub(main, "ivy@example.com", "Secret#123").findViewById(R.id.personalInfoTV).performClick();
        View info = await(main, PersonalInfoFragment.class);

        // The permission is granted on the shadow application before the camera icon is tapped.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        info.findViewById(R.id.rlCamera).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test clicks position 1 in the option list, and the ACTION_PICK assertion below
        // confirms that this option leads to the gallery.
        options.getListView().performItemClick(null, 1, 1);
        // The app's request is only captured and not launched, so the test builds
        // ImagePickerActivity itself from that intent.
        ShadowActivity.IntentForResult toPicker = shadowOf(main).getNextStartedActivityForResult();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        // The picker in turn asks for a gallery pick, which is captured the same way.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // The gallery answers with a small PNG.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
        // The bytes are written into the app's files directory so the gallery result can carry a
        // file Uri.
        File photo = new File(context.getFilesDir(), "picked.png");
        Files.write(photo.toPath(), png);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The result goes first to the picker and then, with the picker's own result code and
        // intent, to MainActivity, in the order the system would deliver them.
        shadowOf(main).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The app stores the server's answer 50 ms after it arrives.
        AppRun.waitFor("uploaded", () -> {
            // Each poll moves the main looper's clock forward by 50 ms, so the delayed store can
            // run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !Utility.getProfileImage(context).isEmpty();
        });
        String image = Utility.getProfileImage(context);
        // The image name the app saved equals the ProfileImageURL in the server's user record.
        assertEquals(image, ArcServer.store().account("ivy@example.com").getAsJsonObject("user").get("ProfileImageURL").getAsString());
        // The profile image's URL, as the app builds it, serves the picked photo.
        String url = Utility.getConfigResultData(context).getConfig().getImageServerUrl() + "/" + image + Utility.getImageServerSuffix(context);
        try (InputStream in = new URL(url).openStream()) {
            // The server must return exactly the bytes that were picked.
            assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void deleteAccountRefusesAWrongPasswordOrCodeThenDeletesTheAccountAndWipesTheDevice() throws Exception {
        account("dee@example.com", "Secret#123");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        View hub = profileHub(main, "dee@example.com", "Secret#123");
        // The token and deviceID are read before the deletion so the test can check afterwards
        // that the token is dead at the server while the deviceID survives.
        String token = prefs(context).getString("x-access-token", "");
        String deviceId = prefs(context).getString("deviceID", null);
        AddressInfo address = new AddressInfo();
        address.setUserDeliveryAddressId(1);
        address.setUserEmail("dee@example.com");
        // An address row is inserted so the wipe has local data to remove; the Address table is
        // expected to be empty afterwards.
        ArcDatabase.Companion.getDatabase(context).addressDao().insert(address);

        hub.findViewById(R.id.deleteAccountTV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete dialog opens only after the confirmation alert's positive button is clicked.
        View delete = await(main, DeleteAccountDialogFragment.class);
        AppRun.waitFor("code e-mailed", () -> ArcServer.store().deleteCodes().get("dee@example.com") != null);
        // The resend waits out the region's OtpValidityTime, then e-mails a new code.
        int seconds = ArcServer.store().region("en-us").getAsJsonObject("config").getAsJsonObject("Config").get("OtpValidityTime").getAsInt();
        View resend = delete.findViewById(R.id.rtv_resend_otp);
        // Idling seconds minus 2 keeps the resend link unclickable; three more seconds reach
        // seconds plus 1, past the validity time, so the expired title appears. For 60 seconds,
        // that is 58 and then 61.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 2));
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(main.getString(R.string.str_send_otp_expired_title), ((TextView) delete.findViewById(R.id.rtv_msg)).getText().toString());
        // Clearing the codes ensures that the code read next was produced by the resend and not by
        // the first e-mail.
        ArcServer.store().deleteCodes().clear();
        resend.performClick();
        AppRun.waitFor("new code e-mailed", () -> toasted("Verification code sent to dee@example.com"));
        String code = ArcServer.store().deleteCodes().get("dee@example.com");

        int[] boxes = {R.id.edtVerifyOne, R.id.edtVerifyTwo, R.id.edtVerifyThree, R.id.edtVerifyFour};
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        // Each row holds a password, a code and the expected toast: first the right code with a
        // wrong password, then the right password with a wrong code.
        String[][] tries = {{"Secret#124", code, "Invalid password"}, {"Secret#123", wrong, "Invalid verification code"}};
        for (String[] attempt : tries) {
            type(delete, R.id.edt_password, attempt[0]);
            for (int i = 0; i < 4; i++) type(delete, boxes[i], attempt[1].substring(i, i + 1));
            delete.findViewById(R.id.rbtDelete).performClick();
            AppRun.waitFor(attempt[2], () -> toasted(attempt[2]));
            // Neither refusal may remove the account from the store.
            assertNotNull(ArcServer.store().account("dee@example.com"));
        }

        type(delete, R.id.edt_password, "Secret#123");
        for (int i = 0; i < 4; i++) type(delete, boxes[i], code.substring(i, i + 1));
        delete.findViewById(R.id.rbtDelete).performClick();
        AppRun.waitFor("deleted", () -> dialog(main, DeleteAccountDialogFragment.class) == null);
        // After deletion the server no longer has the account or the old token's user.
        assertNull(ArcServer.store().account("dee@example.com"));
        assertNull(ArcServer.store().user(token));
        assertNull(prefs(context).getString("x-access-token", null));
        // Signing out clears the token but keeps the deviceID unchanged.
        assertEquals(deviceId, prefs(context).getString("deviceID", null));
        // The Address table is queried raw through the database's open helper.
        try (Cursor rows = ArcDatabase.Companion.getDatabase(context).getOpenHelper().getReadableDatabase().query("SELECT * FROM Address")) {
            assertEquals(0, rows.getCount());
        }

        // The app asks for a sign-in; the deleted account's no longer signs in.
        signIn(main, "dee@example.com", "Secret#123");
        // Because signIn does not wait here, the refusal toast marks the end of the attempt, and
        // no new token is stored.
        AppRun.waitFor("refusal", () -> toasted("Invalid email or password"));
        assertNull(prefs(context).getString("x-access-token", null));
    }
}
