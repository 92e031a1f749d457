/*
 * Runs the account flows through MainActivity under Robolectric. Each test seeds an account in
 * ArcServer's store, drives the sign-in/up dialog, and then checks two things: what the app wrote
 * to its SharedPreferences, and what the server store recorded or returns for the saved token. The
 * server is started once for the class, and AppRun.settle runs after every test. The tests stay
 * apart by using a different account each, not by resetting the store.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.shared.Utility;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AccountRoutes;
import server.ArcServer;

/**
 * Accounts (sign in, sign up, log out): from the dashboard's avatar through
 * NewSignInUpFragment against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class, so accounts and carts added by one test stay in the
        // store for the others.
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    @After
    public void settle() throws Exception {
        AppRun.settle();
    }

    /**
     * This is the app's preference file. The tests read the session token, the is_user flag, the
     * user fields and the device keys from it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Registers an account whose password is stored as AccountRoutes.hash gives it, and returns
     * the user record the server hands back. UserID is the email's hashCode masked to its low 16
     * bits, so it lies in 0 to 65535. For example, a hashCode of -1 gives 65535, which keeps it
     * non-negative.
     */
    private static JsonObject account(String email, String password, String first) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", first);
        user.addProperty("LastName", "Doe");
        user.addProperty("Phone", "5550100100");
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash(password), user);
        return user;
    }

    /** Launches the app, taps the dashboard's avatar and returns the sign-in/up dialog's view. */
    private static View openSignIn(MainActivity main) throws Exception {
        // Waits for both the dashboard fragment and its view, because profileName can only be
        // clicked once the view exists.
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        // The dialog is looked up by its class's simple name used as the fragment tag, so the app
        // has to show it under that tag for this to find it.
        AppRun.waitFor("sign-in dialog", () -> signInDialog(main) != null && signInDialog(main).getView() != null);
        return signInDialog(main).getView();
    }

    private static Fragment signInDialog(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(NewSignInUpFragment.class.getSimpleName());
    }

    private static void type(View pane, int id, String text) {
        ((EditText) pane.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so a later toast hides an earlier match.
     */
    private static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInRefusesAWrongPasswordThenStoresTheTokenTheServerSeesAndMergesTheGuestCart() throws Exception {
        account("ann@example.com", "Secret#123", "Ann");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        JsonObject guestItem = new JsonObject();
        guestItem.addProperty("ProductID", 7);
        // Puts a guest cart under the device id. The test expects this item to move to the
        // account's cart on sign-in and the device's cart to end up empty.
        ArcServer.store().cart(AppRun.DEVICE_ID).add(guestItem);

        View signIn = openSignIn(main).findViewById(R.id.signIn);
        type(signIn, R.id.edtEmail, "ann@example.com");
        // The password is one character off the stored one, so the server refuses it.
        type(signIn, R.id.edt_login_password, "Secret#124");
        signIn.findViewById(R.id.sign_in_up).performClick();
        AppRun.waitFor("refusal", () -> toasted("Invalid email or password"));
        // A refused sign-in stores no token and leaves the dialog open for another try.
        assertNull(prefs(context).getString("x-access-token", null));
        assertNotNull(signInDialog(main));

        // The retry reuses the same pane, so only the password needs retyping.
        type(signIn, R.id.edt_login_password, "Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        // The dialog's removal is what marks a successful sign-in.
        AppRun.waitFor("signed in", () -> signInDialog(main) == null);
        String token = prefs(context).getString("x-access-token", "");
        // The saved token has to be one the server maps back to this account, not just any
        // non-empty value.
        assertEquals("ann@example.com", ArcServer.store().user(token).get("Email").getAsString());
        assertEquals("Yes", prefs(context).getString("is_user", null));
        assertEquals("Ann", prefs(context).getString(Utility.USER_FIRST_NAME, null));
        // The merge request has to carry the new token; that is what ties the guest cart to the
        // account.
        assertTrue(ArcServer.store().requests().stream().anyMatch(c -> c.path.endsWith("/api/cart/merge") && token.equals(c.token())));
        assertEquals(List.of(guestItem), ArcServer.store().cart(token));
        assertTrue(ArcServer.store().cart(AppRun.DEVICE_ID).isEmpty());
    }

    @Test
    public void signUpChecksItsFieldsRefusesATakenEmailAndCreatesTheAccount() throws Exception {
        account("taken@example.com", "Secret#123", "Tom");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        // The region's config (phone rules) as stored once the user has chosen a region.
        Utility.setConfigData(context, new Gson().fromJson(ArcServer.store().region("en-us").get("config"), RegionConfigResult.class));
        View dialog = openSignIn(main);
        // ll_sign_up inside the sign-in pane switches the same dialog to its sign-up pane.
        dialog.findViewById(R.id.signIn).findViewById(R.id.ll_sign_up).performClick();
        View signUp = dialog.findViewById(R.id.signUp);
        assertEquals(View.VISIBLE, signUp.getVisibility());

        // The first name is left empty, so the first click trips only that check.
        type(signUp, R.id.edt_last_name, "Roe");
        type(signUp, R.id.edt_mobile_number, "5550100200");
        type(signUp, R.id.edtEmail, "taken@example.com");
        type(signUp, R.id.edt_login_password, "Secret#123");
        signUp.findViewById(R.id.sign_in_up).performClick();
        // The error is read straight after the click, with no wait, so this check is made on the
        // click itself, before any request.
        assertEquals(main.getString(R.string.first_name_empty_error), ((EditText) signUp.findViewById(R.id.edt_first_name)).getError().toString());

        type(signUp, R.id.edt_first_name, "Rita");
        // Nine digits fail the region's phone rule and set a field error instead of sending the
        // form.
        type(signUp, R.id.edt_mobile_number, "555010020");
        signUp.findViewById(R.id.sign_in_up).performClick();
        assertEquals("Enter a valid phone number", ((EditText) signUp.findViewById(R.id.edt_mobile_number)).getError().toString());

        type(signUp, R.id.edt_mobile_number, "5550100200");
        signUp.findViewById(R.id.sign_in_up).performClick();
        // A taken email passes the app's own checks and is refused only by the server. No token is
        // stored, and the existing account keeps its first name.
        AppRun.waitFor("refusal", () -> toasted("An account with this email already exists"));
        assertNull(prefs(context).getString("x-access-token", null));
        assertEquals("Tom", ArcServer.store().account("taken@example.com").getAsJsonObject("user").get("FirstName").getAsString());

        // Only the email changes; the other fields keep the values that already passed.
        type(signUp, R.id.edtEmail, "rita@example.com");
        signUp.findViewById(R.id.sign_in_up).performClick();
        AppRun.waitFor("signed up", () -> signInDialog(main) == null);
        JsonObject user = ArcServer.store().account("rita@example.com").getAsJsonObject("user");
        assertEquals("Rita", user.get("FirstName").getAsString());
        assertEquals("5550100200", user.get("Phone").getAsString());
        // The stored token maps to exactly the user record the server created for the new account.
        assertEquals(user, ArcServer.store().user(prefs(context).getString("x-access-token", "")));
    }

    @Test
    public void logOutEndsTheSessionAndWipesTheUserButKeepsTheDeviceKeys() throws Exception {
        account("lou@example.com", "Secret#123", "Lou");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        View signIn = openSignIn(main).findViewById(R.id.signIn);
        type(signIn, R.id.edtEmail, "lou@example.com");
        type(signIn, R.id.edt_login_password, "Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        AppRun.waitFor("signed in", () -> signInDialog(main) == null);
        String token = prefs(context).getString("x-access-token", "");
        // The device id is captured before logout so it can be compared afterwards.
        String deviceId = prefs(context).getString("deviceID", null);
        assertNotNull(ArcServer.store().user(token));

        MyProfileNewFragment profile = new MyProfileNewFragment();
        // The profile hub is shown directly as a dialog fragment, which is enough to reach its
        // logout row.
        profile.show(main.getSupportFragmentManager(), MyProfileNewFragment.class.getSimpleName());
        AppRun.waitFor("profile hub", () -> profile.getView() != null);
        profile.getView().findViewById(R.id.logoutTV).performClick();
        // Logout asks for confirmation first; the latest dialog is that prompt, and its positive
        // button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The token's removal from preferences marks the end of logout.
        AppRun.waitFor("logged out", () -> prefs(context).getString("x-access-token", null) == null);

        // The server no longer maps the old token to a user, so the session ended there too.
        assertNull(ArcServer.store().user(token));
        assertFalse(prefs(context).contains("is_user"));
        assertFalse(prefs(context).contains(Utility.USER_EMAIL));
        // Device-scoped values survive logout: the same deviceID, and a publicKey still equal to
        // the one ArcServer gives out.
        assertEquals(deviceId, prefs(context).getString("deviceID", null));
        assertEquals(ArcServer.publicKey(), prefs(context).getString("publicKey", null));
    }
}
