/*
 * Robolectric tests that drive MainActivity through the profile screens against an in-process
 * ArcServer, which is started once for the class and stopped after all tests. Each test seeds an
 * account in the server's store, starts the activity, taps an entry that needs login, and signs in
 * through the dialog that opens. It then checks the screen the flow resumes to and the data saved
 * on the server and on the device. Dialog fragments are found by their class's simple name as tag,
 * and AppRun.waitFor gates each step on a condition before the test goes on. The store is shared
 * by both tests, so each one uses its own email.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.PersonalAdapter.CountryStateAdapter;
import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.fragments.ChangePasswordDialogFragment;
import com.mivavik.arcprint.fragments.CountryStateSelectionFragment;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.DeleteAccountDialogFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.NewAddressListFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.PersonalInfoFragment;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.ArcServer;

/**
 * Profile (the My profile hub, personal info with the server's country and state lists)
 * and the login gate resuming the caller's flow, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * One server serves the whole class, so accounts added by one test stay in its store until
     * stopServer runs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /**
     * UserID is the email's hash masked to its low 16 bits, so it is always 0 to 65535 and never
     * negative. The password stored here is the one signIn types. The returned object is what the
     * second test reads after saving to see the fields the update wrote.
     */
    private static JsonObject account(String email, String first, String address) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", first);
        user.addProperty("LastName", "Doe");
        user.addProperty("Phone", "5550100300");
        user.addProperty("Address", address);
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), user);
        return user;
    }

    /**
     * Returns null when no fragment with that tag is added, which the wait conditions use to
     * detect a dialog closing.
     */
    private static Fragment dialog(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Checks for both the fragment and its view because a fragment can be found by tag before its
     * view exists; the returned view is only read after that wait.
     */
    private static View opened(MainActivity main, Class<?> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> dialog(main, type) != null && dialog(main, type).getView() != null);
        return dialog(main, type).getView();
    }

    /** Signs in through the sign-in dialog the login gate opened. */
    private static void signIn(MainActivity main, String email) throws Exception {
        // The email and password fields live inside the signIn sub-view of the dialog. Sign-in
        // counts as done once the dialog is no longer found by its tag.
        View signIn = opened(main, NewSignInUpFragment.class).findViewById(R.id.signIn);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        AppRun.waitFor("signed in", () -> dialog(main, NewSignInUpFragment.class) == null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the row named in the country / state picker the field opens. */
    private static void pick(MainActivity main, View field, String name) throws Exception {
        // The rows may fill in only after the picker loads its list from the server, so the loop
        // waits until the name appears before it clicks.
        field.performClick();
        RecyclerView list = AppRun.find(opened(main, CountryStateSelectionFragment.class), RecyclerView.class, CountryStateAdapter.class);
        AppRun.waitFor(name + " listed", () -> {
            List<String> rows = new ArrayList<>();
            AppRun.texts(list, rows);
            return rows.contains(name);
        });
        // Only the list's current children are scanned, and every child whose texts contain the
        // name gets clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            AppRun.texts(list.getChildAt(i), row);
            if (row.contains(name)) list.getChildAt(i).performClick();
        }
        // A pick is expected to dismiss the picker, so the next field can be clicked right after.
        AppRun.waitFor("picker closed", () -> dialog(main, CountryStateSelectionFragment.class) == null);
    }

    @Test
    public void moreMyProfileSignsInThenResumesToTheHubWhoseEntriesOpenTheirScreens() throws Exception {
        account("hal@example.com", "Hal", "1 Main St");
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment);
        main.findViewById(R.id.rtvTabMore).performClick();
        AppRun.waitFor("the More menu", () -> AppRun.shown(main) instanceof MoreOptionsFragment && AppRun.shown(main).getView() != null);
        RecyclerView menu = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, MoreListAdapter.class);
        // Expects exactly three menu rows; the row at index 2 is the entry that triggers the login
        // gate here.
        AppRun.waitFor("the menu's rows", () -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();

        // The login gate: after signing in the menu's flow goes on to the hub.
        signIn(main, "hal@example.com");
        AppRun.waitFor("profile hub", () -> AppRun.shown(main) instanceof MyProfileNewFragment && AppRun.shown(main).getView() != null);
        View hub = AppRun.shown(main).getView();
        List<String> shown = new ArrayList<>();
        AppRun.texts(hub, shown);
        // The hub shows first and last name joined by a space, so "Hal" plus "Doe" gives "Hal
        // Doe".
        assertTrue(shown.toString(), shown.contains("Hal Doe") && shown.contains("hal@example.com"));

        hub.findViewById(R.id.personalInfoTV).performClick();
        View info = opened(main, PersonalInfoFragment.class);
        // The full-name field holds only the first name, so "Hal" is expected rather than "Hal
        // Doe".
        AppRun.waitFor("his personal info", () -> "Hal".equals(text(info, R.id.edtFullName)));
        hub.findViewById(R.id.addressTV).performClick();
        opened(main, NewAddressListFragment.class);
        hub.findViewById(R.id.changePasswordTV).performClick();
        opened(main, ChangePasswordDialogFragment.class);
        // Delete first shows an AlertDialog, and only its positive button opens
        // DeleteAccountDialogFragment.
        hub.findViewById(R.id.deleteAccountTV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opened(main, DeleteAccountDialogFragment.class);
    }

    @Test
    public void personalInfoRefusesAnEmptyAddressThenStoresTheEditWithTheServersCountryAndState() throws Exception {
        // The empty Address makes the first save fail validation.
        JsonObject user = account("ida@example.com", "Ida", "");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        signIn(main, "ida@example.com");

        // The avatar's flow resumes with her personal info, the region's country preselected.
        View info = opened(main, PersonalInfoFragment.class);
        AppRun.waitFor("profile and countries", () -> "Ida".equals(text(info, R.id.edtFullName)) && "United States".equals(text(info, R.id.edtCountry)));
        info.findViewById(R.id.rtv_accinfo).performClick();
        // The account-info icon is expected to show a popup window, which this wait sees through
        // the application shadow.
        AppRun.waitFor("account-info tooltip", () -> shadowOf(main.getApplication()).getLatestPopupWindow() != null);
        ((EditText) info.findViewById(R.id.edtCity)).setText("Toronto");
        ((EditText) info.findViewById(R.id.edtZip)).setText("M5V 2T6");
        pick(main, info.findViewById(R.id.edtCountry), "Canada");
        pick(main, info.findViewById(R.id.edtState), "Ontario");

        info.findViewById(R.id.saveTxt).performClick();
        // A condition that is always true gives the looper one pass, so the refused save has
        // settled before the checks.
        AppRun.waitFor("a turn of the looper", () -> true);
        // Refusal is checked four ways: the address field turns red, no update request reaches the
        // server, the dialog stays added, and the stored address is still empty.
        assertEquals(R.drawable.edittext_bg_red, shadowOf(info.findViewById(R.id.edtAddress).getBackground()).getCreatedFromResId());
        assertFalse(ArcServer.store().requests().stream().anyMatch(c -> c.path.endsWith("api/profile/update")));
        assertTrue(dialog(main, PersonalInfoFragment.class).isAdded());
        assertEquals("", user.get("Address").getAsString());

        ((EditText) info.findViewById(R.id.edtAddress)).setText("9 King St");
        info.findViewById(R.id.saveTxt).performClick();
        // A successful save closes the dialog, which is taken as the point where the server has
        // the update.
        AppRun.waitFor("saved", () -> dialog(main, PersonalInfoFragment.class) == null);
        assertEquals("9 King St", user.get("Address").getAsString());
        assertEquals("Toronto", user.get("City").getAsString());
        assertEquals("Canada", user.get("CountryName").getAsString());
        assertEquals("Ontario", user.get("StateName").getAsString());
        // The profile's StateCode is expected to be "601", while the address entry below carries
        // "ON". The two records hold different codes for the same pick.
        assertEquals("601", user.get("StateCode").getAsString());
        // Addresses are keyed by the access token saved on the device at sign-in. The save also
        // created exactly one address, named with first and last name.
        JsonArray addresses = ArcServer.store().addresses(Utility.getUserAccessToken(context));
        assertEquals(1, addresses.size());
        JsonObject address = addresses.get(0).getAsJsonObject();
        assertEquals("Ida Doe", address.get("Name").getAsString());
        assertEquals("ON", address.get("StateCode").getAsString());
        assertEquals("CA", address.get("CountryCode").getAsString());
        // The device's stored values copy the saved address and state, and the profile now counts
        // as complete.
        assertEquals("9 King St", Utility.getUserAddress(context));
        assertEquals("Ontario", Utility.getUserStateName(context));
        assertTrue(Utility.isProfileCompleted(context));
    }
}
