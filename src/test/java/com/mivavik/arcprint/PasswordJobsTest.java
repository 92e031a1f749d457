/*
 * Drives the app under Robolectric through two password flows, changing it from the profile hub
 * and resetting it from the sign-in dialog, against an in-process ArcServer that runs for the
 * whole class. Each test seeds an account in the server's store with a hashed password, launches
 * MainActivity through AppRun.start and clicks through dialogs looked up by their
 * simple-class-name tags. AppRun.waitFor polls until the UI or the store reaches the expected
 * state. Assertions check both the toast the app shows and the hash the server keeps, so a refused
 * attempt must leave the stored hash unchanged.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.mivavik.arcprint.fragments.ChangePasswordDialogFragment;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.ForgotPasswordFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.ArcServer;

/**
 * Passwords (change password from the profile hub, forgot password from the sign-in
 * dialog) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started with port 0 once for the class, and each test seeds its own e-mail
        // address so the two tests never touch the same account.
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    private static void account(String email, String password) {
        JsonObject user = new JsonObject();
        // Masking the hash code keeps its low 16 bits, so the ID is stable for one address and
        // lies in 0 to 65535; for example, a hash code of 0x1234ABCD gives 0xABCD, which is 43981.
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Pat");
        user.addProperty("LastName", "Doe");
        user.addProperty("RegionID", 1);
        // The store receives AccountRoutes.hash of the password rather than the text, so every
        // later comparison with storedHash must hash the expected password the same way.
        ArcServer.store().addAccount(email, AccountRoutes.hash(password), user);
    }

    private static String storedHash(String email) {
        // Returns the account's "password" member, which holds the hash that addAccount was given
        // or that a later change or reset wrote.
        return ArcServer.store().account(email).get("password").getAsString();
    }

    private static Fragment dialog(MainActivity main, Class<?> type) {
        // Looks up a dialog by the tag equal to its simple class name and yields null once it is
        // dismissed; the tests use that null as the signal that a step has finished.
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static View openSignIn(MainActivity main) throws Exception {
        // Waits for the dashboard's view to be inflated, because clicking the avatar while
        // getView() is still null would throw.
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        AppRun.waitFor("sign-in dialog", () -> dialog(main, NewSignInUpFragment.class) != null && dialog(main, NewSignInUpFragment.class).getView() != null);
        // Returns the sign-in pane inside the dialog rather than its root, so type() finds the
        // login fields there.
        return dialog(main, NewSignInUpFragment.class).getView().findViewById(R.id.signIn);
    }

    private static void signIn(MainActivity main, View signIn, String email, String password) throws Exception {
        type(signIn, R.id.edtEmail, email);
        type(signIn, R.id.edt_login_password, password);
        signIn.findViewById(R.id.sign_in_up).performClick();
        // The wait ends only when the sign-in dialog is removed, so a refused sign-in keeps it
        // waiting.
        AppRun.waitFor("signed in", () -> dialog(main, NewSignInUpFragment.class) == null);
    }

    private static void type(View pane, int id, String text) {
        ((EditText) pane.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        // Checks only the latest toast, so it matches as long as no newer toast has replaced the
        // expected one.
        return ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenStoresTheNewOneAndSignsOut() throws Exception {
        account("cole@example.com", "Secret#123");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        signIn(main, openSignIn(main), "cole@example.com", "Secret#123");

        // The profile hub is shown directly, under the same simple-name tag that dialog() looks
        // up.
        MyProfileNewFragment profile = new MyProfileNewFragment();
        profile.show(main.getSupportFragmentManager(), MyProfileNewFragment.class.getSimpleName());
        AppRun.waitFor("profile hub", () -> profile.getView() != null);
        profile.getView().findViewById(R.id.changePasswordTV).performClick();
        AppRun.waitFor("change password", () -> dialog(main, ChangePasswordDialogFragment.class) != null && dialog(main, ChangePasswordDialogFragment.class).getView() != null);
        View change = dialog(main, ChangePasswordDialogFragment.class).getView();

        // The old password differs from the real one only in its last digit, so the server must
        // refuse it, and the assertion below confirms the stored hash has not changed.
        type(change, R.id.edtOldPassword, "Secret#124");
        type(change, R.id.edtNewPassword, "Better#456");
        change.findViewById(R.id.rbtUpdate).performClick();
        AppRun.waitFor("refusal", () -> toasted("Invalid old password"));
        assertEquals(AccountRoutes.hash("Secret#123"), storedHash("cole@example.com"));

        // Only the old password is retyped; the new-password field still holds the value typed for
        // the refused attempt.
        type(change, R.id.edtOldPassword, "Secret#123");
        change.findViewById(R.id.rbtUpdate).performClick();
        AppRun.waitFor("changed", () -> dialog(main, ChangePasswordDialogFragment.class) == null);
        assertEquals(AccountRoutes.hash("Better#456"), storedHash("cole@example.com"));
        // The token is gone from "MyPref" after the change, meaning the app signed the user out.
        assertNull(context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("x-access-token", null));

        // The app routes to sign-in; the new password now signs in at the server.
        AppRun.waitFor("sign-in dialog", () -> dialog(main, NewSignInUpFragment.class) != null && dialog(main, NewSignInUpFragment.class).getView() != null);
        signIn(main, dialog(main, NewSignInUpFragment.class).getView().findViewById(R.id.signIn), "cole@example.com", "Better#456");
        // The token saved by the second sign-in resolves at the server to this account's user
        // record, which shows the new password was accepted.
        String token = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("x-access-token", "");
        assertEquals("cole@example.com", ArcServer.store().user(token).get("Email").getAsString());
    }

    @Test
    public void forgotPasswordRefusesAnUnknownEmailAndAWrongCodeThenTheRightCodeSetsTheNewPassword() throws Exception {
        account("fay@example.com", "Secret#123");
        MainActivity main = AppRun.start();
        openSignIn(main).findViewById(R.id.btn_forget_password).performClick();
        AppRun.waitFor("forgot password", () -> dialog(main, ForgotPasswordFragment.class) != null && dialog(main, ForgotPasswordFragment.class).getView() != null);
        View root = dialog(main, ForgotPasswordFragment.class).getView();
        // The forgot-password dialog holds three panes in one view, and the flow moves between
        // them by changing their visibility.
        View emailPane = root.findViewById(R.id.forgotPassword);
        View codePane = root.findViewById(R.id.verifyEmail);
        View resetPane = root.findViewById(R.id.resetPassword);

        type(emailPane, R.id.edtEmail, "nobody@example.com");
        emailPane.findViewById(R.id.nextBtn).performClick();
        AppRun.waitFor("unknown e-mail", () -> toasted("No account found with this email"));
        // An unknown address must not leave a reset code in the store.
        assertNull(ArcServer.store().resetCodes().get("nobody@example.com"));

        type(emailPane, R.id.edtEmail, "fay@example.com");
        emailPane.findViewById(R.id.nextBtn).performClick();
        AppRun.waitFor("code pane", () -> codePane.getVisibility() == View.VISIBLE && emailPane.getVisibility() == View.GONE);
        // The test reads the generated code straight from the server's store.
        String code = ArcServer.store().resetCodes().get("fay@example.com");
        assertEquals(4, code.length());

        // Adding one modulo 10000 and zero-padding always gives a different four-digit code:
        // "0420" becomes "0421", and "9999" wraps to "0000".
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
        int[] boxes = {R.id.edtVerifyOne, R.id.edtVerifyTwo, R.id.edtVerifyThree, R.id.edtVerifyFour};
        // Each box takes one digit of the code, in order.
        for (int i = 0; i < 4; i++) type(codePane, boxes[i], wrong.substring(i, i + 1));
        codePane.findViewById(R.id.btnVerifyNext).performClick();
        AppRun.waitFor("wrong code", () -> toasted("Invalid verification code"));
        // After a refusal the code pane stays in view for another try.
        assertEquals(View.VISIBLE, codePane.getVisibility());

        // setText replaces the wrong digits typed earlier.
        for (int i = 0; i < 4; i++) type(codePane, boxes[i], code.substring(i, i + 1));
        codePane.findViewById(R.id.btnVerifyNext).performClick();
        AppRun.waitFor("reset pane", () -> resetPane.getVisibility() == View.VISIBLE);
        type(resetPane, R.id.edtResetPassword, "Fresh#789");
        resetPane.findViewById(R.id.btnResetSubmit).performClick();
        AppRun.waitFor("reset", () -> dialog(main, ForgotPasswordFragment.class) == null);
        // Success is shown as a toast whose text comes from the password_reset_successfully
        // resource.
        assertEquals(main.getString(R.string.password_reset_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(AccountRoutes.hash("Fresh#789"), storedHash("fay@example.com"));
    }
}
