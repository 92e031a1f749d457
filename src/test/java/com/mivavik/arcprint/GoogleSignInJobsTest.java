/*
 * Drives the app's Google sign-in paths under Robolectric against an ArcServer started once for
 * the class and stopped after it. signInWithGoogle launches MainActivity and opens the sign-in
 * dialog from the dashboard's profile name. It then takes the activity-for-result request the
 * Google button made and answers it with a GoogleSignInAccount built from JSON, after putting that
 * account's auth code in the server store. Each test seeds the store through account, waits for
 * the dialog it expects through shown, and checks both the server store and the "MyPref"
 * preferences the app writes on sign-in.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.SignInAddPhoneFragment;
import com.mivavik.arcprint.fragments.SignInLinkAccountFragment;
import com.mivavik.arcprint.shared.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.ArcServer;

/**
 * Google sign-in (sign in, link an existing account, add a phone to sign up) from the
 * dashboard avatar's sign-in dialog; the test answers the Google account UI's intent.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInJobsTest {

    /**
     * One server serves every test of the class and is given 0 as its port.
     */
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
        AppRun.settle();
    }

    /**
     * The app's preference file, where the tests read the access token, the is_user flag and the
     * profile fields saved on sign-in.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * Registers an email account with a hashed password and returns the store's record, which a
     * test can mark as linked by adding a "google" property. UserID is the email's hash code
     * masked to its low 16 bits, so it lies in 0 to 65535, and two emails may share an id.
     */
    private static JsonObject account(String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Lee");
        user.addProperty("LastName", "Doe");
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash(password), user);
        return ArcServer.store().account(email);
    }

    /**
     * Dialogs are looked up by a tag equal to their class's simple name; the result is null while
     * no such fragment is added.
     */
    private static Fragment dialog(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Waits until the dialog is added and has inflated its view, so callers can look up its
     * widgets at once.
     */
    private static View shown(MainActivity main, Class<?> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> dialog(main, type) != null && dialog(main, type).getView() != null);
        return dialog(main, type).getView();
    }

    /**
     * Starts the app, taps the avatar, then "Google" in the sign-in dialog, and answers the Google
     * account UI with the account of email, whose server auth code the stand-in Google knows.
     */
    private static MainActivity signInWithGoogle(String email) throws Exception {
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        shown(main, NewSignInUpFragment.class).findViewById(R.id.signIn).findViewById(R.id.google_sign_in_up).performClick();
        // Robolectric records the activity the Google button asks to start instead of running it,
        // and the test answers that recorded request below.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The code is mapped to the email in the server store, so when the app sends the code on,
        // the server resolves it to this email.
        String code = "code-" + email;
        ArcServer.store().googleCodes().put(code, email);
        // The account carries the auth code registered above, and the given name "Gus" is what a
        // new Google user's account is created with, as the third test checks.
        JSONObject json = new JSONObject().put("id", "g-" + email.hashCode()).put("email", email)
                .put("displayName", "Gus Gray").put("givenName", "Gus").put("familyName", "Gray")
                .put("serverAuthCode", code).put("obfuscatedIdentifier", "g").put("expirationTime", "0")
                .put("grantedScopes", new JSONArray().put("email"));
        // RESULT_OK with the account under "googleSignInAccount", sent back for the captured
        // intent, reaches the app as the reply to its own request.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString())));
        return main;
    }

    private static void type(View pane, int id, String text) {
        ((EditText) pane.findViewById(id)).setText(text);
    }

    /**
     * Goes from the token the app saved to the server's user for that token, so the check covers
     * what the server issued as well as what the app kept; a missing token is looked up as "".
     */
    private static String signedInEmail(Context context) {
        return ArcServer.store().user(prefs(context).getString("x-access-token", "")).get("Email").getAsString();
    }

    @Test
    public void aLinkedGoogleAccountSignsInAndTheProfileIsSaved() throws Exception {
        // The "google" property makes this account already linked, so the app signs straight in
        // and shows neither the link dialog nor the phone dialog.
        account("lee@example.com", "Secret#123").addProperty("google", "lee@example.com");
        MainActivity main = signInWithGoogle("lee@example.com");
        // The sign-in dialog closing is the sign that sign-in has finished.
        AppRun.waitFor("signed in", () -> dialog(main, NewSignInUpFragment.class) == null);
        Context context = main.getApplicationContext();
        assertEquals("lee@example.com", signedInEmail(context));
        assertEquals("Yes", prefs(context).getString("is_user", null));
        assertEquals("Lee", prefs(context).getString(Utility.USER_FIRST_NAME, null));
        assertTrue(prefs(context).getBoolean(Utility.USER_SOCIAL_LOGIN, false));
    }

    @Test
    public void anEmailAccountLinksToGoogleWithItsPasswordOnly() throws Exception {
        // Without a "google" property the account is not linked, so a Google sign-in with its
        // email leads to the link dialog with that email filled in.
        JsonObject account = account("liz@example.com", "Secret#123");
        MainActivity main = signInWithGoogle("liz@example.com");
        View link = shown(main, SignInLinkAccountFragment.class);
        assertEquals("liz@example.com", ((EditText) link.findViewById(R.id.et_email)).getText().toString());
        Context context = main.getApplicationContext();

        // A password one character off is refused: the toast shows, the record stays unlinked and
        // the app saves no token.
        type(link, R.id.et_password, "Secret#124");
        link.findViewById(R.id.btn_link_accounts).performClick();
        AppRun.waitFor("refusal", () -> "Invalid password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.has("google"));
        assertNull(prefs(context).getString("x-access-token", null));

        // With the right password the record gains the Google email and the app signs in as that
        // account.
        type(link, R.id.et_password, "Secret#123");
        link.findViewById(R.id.btn_link_accounts).performClick();
        AppRun.waitFor("linked", () -> dialog(main, SignInLinkAccountFragment.class) == null);
        assertEquals("liz@example.com", account.get("google").getAsString());
        assertEquals("liz@example.com", signedInEmail(context));
        assertEquals("liz@example.com", prefs(context).getString(Utility.USER_EMAIL, null));
    }

    @Test
    public void aNewGoogleUserAddsAPhoneAndTheAccountIsCreated() throws Exception {
        MainActivity main = signInWithGoogle("gus@example.com");
        View add = shown(main, SignInAddPhoneFragment.class);
        // With the phone field empty the form sets its error and no account exists yet for this
        // email.
        add.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(main.getString(R.string.phone_empty_error), ((EditText) add.findViewById(R.id.et_phone)).getError().toString());
        assertNull(ArcServer.store().account("gus@example.com"));

        // Once a phone is entered, the account is created with it and with the given name from the
        // Google account, and the app keeps the same phone.
        type(add, R.id.et_phone, "5550100300");
        add.findViewById(R.id.btn_sign_in).performClick();
        AppRun.waitFor("signed up", () -> dialog(main, SignInAddPhoneFragment.class) == null);
        JsonObject user = ArcServer.store().account("gus@example.com").getAsJsonObject("user");
        assertEquals("5550100300", user.get("Phone").getAsString());
        assertEquals("Gus", user.get("FirstName").getAsString());
        Context context = main.getApplicationContext();
        assertEquals("gus@example.com", signedInEmail(context));
        assertEquals("5550100300", Utility.getUserPhone(context));
    }
}
