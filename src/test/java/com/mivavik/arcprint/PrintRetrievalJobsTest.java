/*
 * Runs the print-retrieval and remote-print screens end to end under Robolectric against an
 * in-process ArcServer. Each test first seeds the server's store with a machine, an app account
 * and a print account. It then signs in from the dashboard, scans the machine's QR code and works
 * the flow through the real fragments and dialogs. The assertions check both what the screens show
 * and what the server recorded: printed jobs, tokens, stored files and the request log. The server
 * and its store live for the whole class, so each test uses its own machine number, e-mail and
 * user name to keep its data apart.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivavik.arcprint.activities.DecoderActivity;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.ScanQRFragment;
import com.mivavik.arcprint.printRetrieval.ui.MyMpsFragment;
import com.mivavik.arcprint.printRetrieval.ui.PrintSpecificationFragment;
import com.mivavik.arcprint.printRetrieval.ui.PrintSuccessfulFragment;
import com.mivavik.arcprint.printRetrieval.ui.RemotePrintFragment;
import com.mivavik.arcprint.printRetrieval.ui.dialog.EmailVerificationDialog;
import com.mivavik.arcprint.printRetrieval.ui.dialog.NoWifiAvailableDialog;
import com.mivavik.arcprint.printRetrieval.ui.dialog.PinVerificationDialog;
import com.mivavik.arcprint.printRetrieval.ui.widgets.SwipeTouchHelper;
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel;
import com.mivavik.arcprint.models.printRetrieval.request.GetJobListRequest;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.ApiInterface;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.ArcServer;

/**
 * Print retrieval and remote print from a machine's screen: verify at the printer (e-mail code, then the
 * print server's PIN modes), release held jobs, print settings, upload and print a phone file, the
 * print result; against the stand-in's print server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintRetrievalJobsTest {

    /**
     * One server for the whole class. It is started with port 0, and tests read its address back
     * through ArcServer.url(), so no fixed port is assumed.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    /**
     * Runs once after the last test. Nothing in between clears the store, so data seeded by one
     * test is still there for the next.
     */
    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /**
     * Pairs alternate key and value, so item("a", "1", "b", "2") gives {"a":"1","b":"2"}. An odd
     * count throws at pairs[i + 1]. Numeric fields are added afterwards with addProperty so they
     * stay numbers rather than strings.
     */
    private static JsonObject item(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /** An app account, a machine with a print server, and the print account of that e-mail (mode, user, PIN). */
    private static void setUp(int machine, String email, String user, int mode, String pin) {
        JsonObject m = item("Model", "Press " + machine, "SerialNumber", "SN-" + machine, "Company", "Acme Corp",
                "IPAddress", "10.0.1." + (machine % 200), "AbacusServer", "print-" + machine,
                "AbacusWebServiceURL", "https://print.example/abacus/", "AbacusServerIPAddress", "10.0.9.1");
        m.addProperty("CustomerID", 900);
        // Keyed by the machine number as a string, the same value the decoder answer "id=N"
        // carries.
        ArcServer.store().mpsMachines().put(String.valueOf(machine), m);
        JsonObject u = item("Email", email, "FirstName", "Ava", "LastName", "Lee", "Phone", "5550100400", "Address", "1 Main St");
        // The low 16 bits of the e-mail's hashCode, so the ID lies in 0..65535; distinct e-mails
        // can collide.
        u.addProperty("UserID", email.hashCode() & 0xffff);
        u.addProperty("RegionID", 1);
        // Only the hash is stored. machineScreen types the plain "Secret#123", so both places must
        // use the same password.
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), u);
        // The print account is keyed by e-mail. Its UserID gets the "U-" prefix the first test
        // reads back from ABACUS_USER_ID. Mode decides which PIN fields show: 3 shows user name
        // and PIN, 1 shows the PIN only, 6 shows one field, as the tests assert.
        JsonObject account = item("UserName", user, "UserID", "U-" + user, "PIN", pin, "Password", "pw-" + user);
        account.addProperty("Mode", mode);
        ArcServer.store().abacusAccounts().put(email, account);
    }

    /**
     * ownerType 0 lists a job under the user's own files and 2 under the shared tab, as the tests
     * show. Copies 1 with Originals 3 renders "1/3", and ColorPages 0 renders "BW".
     */
    private static void job(String user, String id, String name, int ownerType) {
        JsonObject j = item("JobID", id, "JobName", name, "SubmitDateStr", "2025-06-02 09:30", "UserName", user);
        j.addProperty("JobOwnerType", ownerType);
        j.addProperty("Copies", 1);
        j.addProperty("Originals", 3);
        j.addProperty("Width", 2100);
        j.addProperty("Length", 2970);
        j.addProperty("ColorPages", 0);
        ArcServer.store().abacusJobs(user).add(j);
    }

    /**
     * Robolectric's shadow reports a connected Wi-Fi or mobile network as active. Print retrieval
     * reads this before any call leaves the app.
     */
    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is
     * absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Dialog fragments are found by their simple class name as tag. The result is null before they
     * are added and after they are dismissed.
     */
    private static Fragment dialog(FragmentActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Waits until the dialog is added and has inflated its view. Each poll looks the fragment up
     * again, so a replaced instance is still found.
     */
    private static View dialogView(FragmentActivity activity, Class<?> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> dialog(activity, type) != null && dialog(activity, type).getView() != null);
        return dialog(activity, type).getView();
    }

    /**
     * The fragment currently placed in frame_container, or null when the container is empty.
     */
    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * isInstance also accepts subclasses of type. The view check keeps callers from reading a
     * fragment that has not inflated yet.
     */
    private static View shown(FragmentActivity activity, Class<?> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> type.isInstance(current(activity)) && current(activity).getView() != null);
        return current(activity).getView();
    }

    /**
     * The always-true wait lets one turn of queued work run. The second wait passes once the
     * latest dialog is not a showing ProgressDialog. If no dialog was ever shown, getLatestDialog
     * gives null, instanceof is false and it passes at once.
     */
    private static void settled() throws Exception {
        AppRun.waitFor("a turn of the looper", () -> true);
        AppRun.waitFor("the answer", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Signs in from the dashboard, taps "Managed Print" and scans the machine's QR code ("id=N"). */
    private static ScanQRCodeActivity machineScreen(String email, int machine) throws Exception {
        // The dashboard must be both current and inflated before its profile name can be tapped.
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        View form = dialogView(main, NewSignInUpFragment.class);
        // The sign-in form is looked up under either id, signIn or sign_in; the first one found is
        // used.
        View signIn = form.findViewById(R.id.signIn) != null ? form.findViewById(R.id.signIn) : form.findViewById(R.id.sign_in);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        // Sign-in counts as done once the dialog fragment is gone from the manager.
        AppRun.waitFor("signed in", () -> dialog(main, NewSignInUpFragment.class) == null);

        // One-element arrays let the lambda write results back, since locals it captures must be
        // effectively final. next keeps the started intent, and scrolled counts failed polls.
        Intent[] next = new Intent[1];
        int[] scrolled = {0};
        AppRun.waitFor("Managed Print tapped", () -> {
            // Each poll re-reads the dashboard and its list, which may still be loading, and
            // reports false until both are ready.
            if (!(AppRun.shown(main) instanceof DashboardFragment) || AppRun.shown(main).getView() == null) return false;
            RecyclerView list = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class);
            if (list == null || list.getAdapter().getItemCount() == 0) return false;
            // Only attached rows are searched. Each row's tag holds its data binding, and the
            // service is matched by slug "MPS".
            for (int i = 0; i < list.getChildCount(); i++) {
                OurServiceItemBinding item = (OurServiceItemBinding) list.getChildAt(i).getTag();
                if (item != null && item.getService() != null && "MPS".equals(item.getService().getSlug())) {
                    item.llService.performClick();
                    // The poll succeeds only if the click started an activity, and the intent is
                    // kept to build ScanQRCodeActivity.
                    return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
                }
            }
            // When no attached row is MPS, it scrolls through positions modulo the item count;
            // with 5 items that is 0, 1, 2, 3, 4, 0 and so on, one step per failed poll.
            list.scrollToPosition(scrolled[0]++ % list.getAdapter().getItemCount());
            return false;
        });
        // Robolectric records started activities without launching them, so the scan activity is
        // built directly from the captured intent.
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, next[0]).setup().get();
        // The scan button starts the decoder for a result, which the next lines answer.
        shown(scan, MyMpsFragment.class).findViewById(R.id.scanQRCodeBtn).performClick();
        // The decoder's answer for the code "id=N" (MpsJobsTest has it read a picked image of the code).
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("param_result", "id=" + machine));
        // The machine screen counts as loaded only when its model text reads "Press N", the value
        // setUp seeded.
        View screen = shown(scan, ScanQRFragment.class);
        AppRun.waitFor("machine " + machine, () -> ("Press " + machine).equals(text(screen, R.id.rtvModel)));
        return scan;
    }

    /** Types the code the server sent to the e-mail (or the code given) into the four boxes and taps Next. */
    private static View enterCode(ScanQRCodeActivity scan, String email, String code) throws Exception {
        // Waiting for the code in the server's store shows the send request arrived. The digits
        // are read only after that.
        View box = dialogView(scan, EmailVerificationDialog.class);
        AppRun.waitFor("code sent", () -> ArcServer.store().abacusCodes().containsKey(email));
        // A null code means the one the server generated; any other code is typed exactly as
        // given.
        String digits = code != null ? code : ArcServer.store().abacusCodes().get(email);
        int[] ids = {R.id.code1Txt, R.id.code2Txt, R.id.code3Txt, R.id.code4Txt};
        // One character per box, so "1234" fills boxes 1 to 4. A code shorter than four throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) ((EditText) box.findViewById(ids[i])).setText(digits.substring(i, i + 1));
        box.findViewById(R.id.nextBtn).performClick();
        // The box view is returned even when the dialog stays open, so callers can assert on a
        // refused code.
        settled();
        return box;
    }

    /**
     * A null first value leaves the user-name field untouched, for mode 1 where it is hidden. The
     * second value is always typed, even "".
     */
    private static View enterPin(ScanQRCodeActivity scan, String first, String second) throws Exception {
        View form = dialogView(scan, PinVerificationDialog.class);
        if (first != null) ((EditText) form.findViewById(R.id.input1EDT)).setText(first);
        ((EditText) form.findViewById(R.id.input2EDT)).setText(second);
        form.findViewById(R.id.submitBtn).performClick();
        // Waits for the PIN check to answer before the caller asserts.
        settled();
        return form;
    }

    /** The rows of the job list: "name|copies/originals|colour". */
    private static List<String> rows(View list) {
        RecyclerView jobs = list.findViewById(R.id.jobListRCV);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < jobs.getChildCount(); i++) {
            View row = jobs.getChildAt(i);
            out.add(text(row, R.id.fileNameTxt) + "|" + text(row, R.id.quantityTxt) + "|" + text(row, R.id.colorTxt));
        }
        return out;
    }

    /**
     * Waits for exactly count attached rows. A count of 0 passes on an empty list.
     */
    private static View jobList(ScanQRCodeActivity scan, int count) throws Exception {
        View list = shown(scan, RemotePrintFragment.class);
        AppRun.waitFor(count + " rows", () -> ((RecyclerView) list.findViewById(R.id.jobListRCV)).getChildCount() == count);
        return list;
    }

    /**
     * Ticks every row with that name, duplicates included. The looper turn lets the selection
     * label and buttons update.
     */
    private static void check(View list, String name) throws Exception {
        RecyclerView jobs = list.findViewById(R.id.jobListRCV);
        for (int i = 0; i < jobs.getChildCount(); i++) {
            if (name.equals(text(jobs.getChildAt(i), R.id.fileNameTxt))) jobs.getChildAt(i).findViewById(R.id.checkBoxImg).performClick();
        }
        AppRun.waitFor("a turn of the looper", () -> true);
    }

    /** Print retrieval on the machine's screen through the e-mail code and the PIN of mode 3 (user name and PIN). */
    private static View retrieve(ScanQRCodeActivity scan, String email, String user, String pin, int jobs) throws Exception {
        // Wi-Fi is switched on first because print retrieval otherwise stops at
        // NoWifiAvailableDialog without any request.
        wifi(true);
        shown(scan, ScanQRFragment.class).findViewById(R.id.printRetrieval).performClick();
        enterCode(scan, email, null);
        // Mode 3 needs both the user name and the PIN.
        enterPin(scan, user, pin);
        return jobList(scan, jobs);
    }

    /**
     * Linear search of the print records; null when the job was never printed.
     */
    private static JsonObject printed(String id) {
        for (JsonObject p : ArcServer.store().abacusPrinted()) if (id.equals(p.get("JobID").getAsString())) return p;
        return null;
    }

    @Test
    public void verifiesAtThePrinterByEmailCodeAndPinAndShowsTheHeldJobs() throws Exception {
        // J-1 is the user's own job (owner type 0) and J-2 is shared (2), so the first tab lists
        // one row.
        setUp(5101, "ava@example.com", "ava", 3, "4321");
        job("ava", "J-1", "Report.pdf", 0);
        job("ava", "J-2", "Team plan.docx", 2);
        ScanQRCodeActivity scan = machineScreen("ava@example.com", 5101);
        View screen = shown(scan, ScanQRFragment.class);
        // The print-retrieval button shows for a machine that has a print server configured.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.printRetrieval).getVisibility());

        wifi(true);
        screen.findViewById(R.id.printRetrieval).performClick();
        View box = enterCode(scan, "ava@example.com", null);
        assertTrue(text(box, R.id.mailIDTxt).endsWith("ava@example.com"));
        // A right code marks the user verified both in the app's preferences and in the server's
        // set.
        assertTrue(Utility.isAbacusUserVerified(scan));
        assertTrue(ArcServer.store().abacusVerified().contains("ava@example.com"));
        View pin = enterPin(scan, "ava", "4321");
        // Mode 3 shows the user-name field with the hint "Username".
        assertEquals("Username", ((EditText) pin.findViewById(R.id.input1EDT)).getHint().toString());

        View list = jobList(scan, 1);
        assertEquals("Print Retrieval", ScanQRCodeActivity.rtvHeader.getText().toString());
        assertEquals(List.of("Report.pdf|1/3|BW"), rows(list));
        // The token the app saved must map back to this e-mail in the server's token table.
        String token = Utility.getAbacusToken(scan);
        assertEquals("ava@example.com", ArcServer.store().abacusTokens().get(token));
        assertEquals("ava", Utility.getAbacusUsername(scan));
        assertEquals("U-ava", Utility.getSharedPreference(scan).getString(Utility.ABACUS_USER_ID, ""));
        // The redirect the print server gave is where the app now calls it.
        assertEquals(ArcServer.url() + "/abacus/", Utility.getAbacusBaseUrl(scan));

        // The shared tab lists only the owner-type 2 job.
        list.findViewById(R.id.btnSharedFiles).performClick();
        AppRun.waitFor("shared files", () -> rows(list).equals(List.of("Team plan.docx|1/3|BW")));
    }

    @Test
    public void releasesASelectedHeldJobToThePrinter() throws Exception {
        setUp(5102, "ben@example.com", "ben", 3, "1111");
        job("ben", "J-10", "Invoice.pdf", 0);
        job("ben", "J-11", "Menu.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("ben@example.com", 5102);
        View list = retrieve(scan, "ben@example.com", "ben", "1111", 2);
        // Ticking one row sets the label to "1 selected file" and shows printDeleteBtn.
        check(list, "Menu.pdf");
        assertEquals("1 selected file", text(list, R.id.label1));
        assertEquals(View.VISIBLE, ScanQRCodeActivity.printDeleteBtn.getVisibility());
        list.findViewById(R.id.printBtn).performClick();

        View done = shown(scan, PrintSuccessfulFragment.class);
        assertEquals("Menu.pdf", text(done, R.id.noOfFileTxt));
        JsonObject p = printed("J-11");
        assertEquals("SN-5102", p.get("PrinterSerial").getAsString());
        assertEquals("10.0.1.102", p.get("PrinterIP").getAsString());
        assertEquals("ben", p.get("UserName").getAsString());
        // The job that was not ticked was never sent.
        assertNull(printed("J-10"));
        // A print releases the job and keeps it held.
        assertEquals(2, ArcServer.store().abacusJobs("ben").size());
    }

    @Test
    public void printSettingsGoWithTheJobToThePrinter() throws Exception {
        setUp(5103, "cai@example.com", "cai", 3, "2222");
        job("cai", "J-20", "Poster.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("cai@example.com", 5103);
        View list = retrieve(scan, "cai@example.com", "cai", "2222", 1);
        check(list, "Poster.pdf");
        // Settings open for the ticked job, with copies starting at the job's Copies value of 1.
        ScanQRCodeActivity.printSettingBtn.performClick();

        View settings = shown(scan, PrintSpecificationFragment.class);
        assertEquals("Print Settings", ScanQRCodeActivity.rtvHeader.getText().toString());
        assertEquals("Poster.pdf", text(settings, R.id.fileNameTxt));
        assertEquals("1", text(settings, R.id.incrementValueEdt));
        // Each tap turns an option on; the print record later shows "Yes" for both.
        settings.findViewById(R.id.colorTxt).performClick();
        settings.findViewById(R.id.duplexTxt).performClick();
        // A cleared copies field counts up from 0.
        ((EditText) settings.findViewById(R.id.incrementValueEdt)).setText("");
        settings.findViewById(R.id.plusTxt).performClick();
        assertEquals("1", text(settings, R.id.incrementValueEdt));
        // The second tap makes copies 2. The row then reads "2/3" and the print sends Copies 2,
        // while the row's colour text still reads BW.
        settings.findViewById(R.id.plusTxt).performClick();
        settings.findViewById(R.id.updateBtn).performClick();

        View back = jobList(scan, 1);
        assertEquals(List.of("Poster.pdf|2/3|BW"), rows(back));
        back.findViewById(R.id.printBtn).performClick();
        shown(scan, PrintSuccessfulFragment.class);
        JsonObject p = printed("J-20");
        assertEquals("Yes", p.get("Color").getAsString());
        assertEquals("Yes", p.get("Duplex").getAsString());
        assertEquals(2, p.get("Copies").getAsInt());
    }

    @Test
    public void remotePrintUploadsAPhoneFileAndPrintsIt() throws Exception {
        // Mode 1 and no held jobs, so the PIN form shows only the PIN field and the list starts
        // empty.
        setUp(5104, "dee@example.com", "dee", 1, "9090");
        ScanQRCodeActivity scan = machineScreen("dee@example.com", 5104);
        // Remote print asks for no Wi-Fi.
        shown(scan, ScanQRFragment.class).findViewById(R.id.btnRemotePrint).performClick();
        enterCode(scan, "dee@example.com", null);
        View pin = enterPin(scan, null, "9090");
        assertEquals(View.GONE, pin.findViewById(R.id.input1EDT).getVisibility());
        View list = jobList(scan, 0);
        assertEquals("Remote Print", ScanQRCodeActivity.rtvHeader.getText().toString());

        // The file is written under files/pdf. The authority passed to getUriForFile must match
        // the provider the app declares.
        File pdf = new File(scan.getFilesDir(), "pdf/Flyer.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 flyer for the remote print".getBytes());
        Uri uri = FileProvider.getUriForFile(scan, "com.mivavik.arcprint.provider", pdf);
        // The provider's descriptor cannot be closed on this JVM; the resolver hands out the file's bytes.
        shadowOf(scan.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(Files.readAllBytes(pdf.toPath())));
        // The plus button opens a chooser for a result; the picked content URI is returned as its
        // data.
        ScanQRCodeActivity.rbIcPlus.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A phone file shows as one copy of one original with colour "N/A" and is selected at
        // once.
        AppRun.waitFor("the phone file", () -> rows(list).equals(List.of("Flyer.pdf|1/1|N/A")));
        assertEquals("1 selected file", text(list, R.id.label1));

        list.findViewById(R.id.printBtn).performClick();
        View done = shown(scan, PrintSuccessfulFragment.class);
        assertEquals("Flyer.pdf", text(done, R.id.noOfFileTxt));
        JsonObject file = null;
        // Searches the server's uploaded files by name; the last match wins, and a miss leaves
        // file null.
        for (JsonObject f : ArcServer.store().abacusFiles().values()) if ("Flyer.pdf".equals(f.get("JobName").getAsString())) file = f;
        String id = file.get("JobID").getAsString();
        // The bytes stored on the server are exactly those written to the phone file.
        assertEquals("%PDF-1.4 flyer for the remote print", new String(ArcServer.store().abacusFileBytes().get(id)));
        assertTrue(printed(id).get("IsExternalFile").getAsBoolean());
        // The upload dialog sent the file with its progress to the end, then the print.
        PrintRetrievalViewModel model = new ViewModelProvider(scan).get(PrintRetrievalViewModel.class);
        assertEquals(100, model.getMyFilesList().get(0).getProcessed());
        List<String> calls = new ArrayList<>();
        // substring(15) strips "/abacus/ARCApp/", which is 8 + 7 characters, so
        // "/abacus/ARCApp/ProcessJob" becomes "ProcessJob".
        for (ArcServer.Call c : ArcServer.store().requests()) if (c.path.startsWith("/abacus/ARCApp/")) calls.add(c.path.substring(15));
        // The last two calls must be the upload and then the print, in that order.
        assertEquals(List.of("UploadExternalFile", "ProcessJob"), calls.subList(calls.size() - 2, calls.size()));
        assertEquals("dee", printed(id).get("UserName").getAsString());
    }

    @Test
    public void thePrintResultLeadsToPrintMoreOrToScanningAnotherMachine() throws Exception {
        setUp(5105, "eli@example.com", "eli", 3, "3333");
        job("eli", "J-30", "Slides.pdf", 0);
        job("eli", "J-31", "Notes.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("eli@example.com", 5105);
        View list = retrieve(scan, "eli@example.com", "eli", "3333", 2);
        check(list, "Slides.pdf");
        // printDeleteBtn prints the ticked job and then deletes it.
        list.findViewById(R.id.printDeleteBtn).performClick();

        View done = shown(scan, PrintSuccessfulFragment.class);
        assertEquals(scan.getString(R.string.txt_print_successful), text(done, R.id.printSuccessLabel));
        assertNotNull(printed("J-30"));
        // Printed and deleted: the server holds only the other job, and "Print more" lists just that.
        done.findViewById(R.id.printMoreBtn).performClick();
        AppRun.waitFor("print more", () -> current(scan) instanceof RemotePrintFragment && current(scan).getView() != null
                && rows(current(scan).getView()).equals(List.of("Notes.pdf|1/3|BW")));
        // Only Notes.pdf is left of the two seeded jobs.
        assertEquals(1, ArcServer.store().abacusJobs("eli").size());

        // Another print, then "Scan another machine": the decoder's answer opens that machine.
        check(current(scan).getView(), "Notes.pdf");
        current(scan).getView().findViewById(R.id.printBtn).performClick();
        // "Scan another machine" starts DecoderActivity for a result, so the next scan returns to
        // this activity.
        shown(scan, PrintSuccessfulFragment.class).findViewById(R.id.backToMPSBtn).performClick();
        ShadowActivity.IntentForResult decoder = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(DecoderActivity.class.getName(), decoder.intent.getComponent().getClassName());
        // The second machine must be in the store before the decoder answer, or the screen has
        // nothing to load.
        setUp(5108, "eli2@example.com", "eli2", 3, "3333");
        shadowOf(scan).receiveResult(decoder.intent, Activity.RESULT_OK, new Intent().putExtra("param_result", "id=5108"));
        View screen = shown(scan, ScanQRFragment.class);
        AppRun.waitFor("machine 5108", () -> "Press 5108".equals(text(screen, R.id.rtvModel)));
    }

    @Test
    public void aWrongCodeOrPinIsRefusedAndWithoutWifiNothingIsCalled() throws Exception {
        setUp(5106, "fay@example.com", "fay", 3, "5555");
        job("fay", "J-40", "Map.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("fay@example.com", 5106);
        View screen = shown(scan, ScanQRFragment.class);

        // No Wi-Fi: the dialog, and no call leaves the app.
        wifi(false);
        // Counting requests before the tap shows that no call is made without Wi-Fi.
        int before = ArcServer.store().requests().size();
        screen.findViewById(R.id.printRetrieval).performClick();
        assertNotNull(dialogView(scan, NoWifiAvailableDialog.class));
        settled();
        assertEquals(before, ArcServer.store().requests().size());
        // The dialog is closed so the next tap starts the flow again.
        dialogView(scan, NoWifiAvailableDialog.class).findViewById(R.id.closeImg).performClick();

        wifi(true);
        screen.findViewById(R.id.printRetrieval).performClick();
        // The code is read from the server, since the boxes are not filled on this path.
        AppRun.waitFor("code sent", () -> ArcServer.store().abacusCodes().containsKey("fay@example.com"));
        String right = ArcServer.store().abacusCodes().get("fay@example.com");
        // Picks a code that differs from the right one: "1234", or "4321" when the right code is
        // "1234".
        String wrong = right.equals("1234") ? "4321" : "1234";
        // Next with the boxes left empty keeps the dialog, as a wrong code does.
        dialogView(scan, EmailVerificationDialog.class).findViewById(R.id.nextBtn).performClick();
        assertNotNull(dialog(scan, EmailVerificationDialog.class));
        // A wrong code keeps the e-mail dialog, leaves the user unverified on both sides and never
        // opens the PIN dialog.
        enterCode(scan, "fay@example.com", wrong);
        assertFalse(Utility.isAbacusUserVerified(scan));
        assertFalse(ArcServer.store().abacusVerified().contains("fay@example.com"));
        assertNotNull(dialog(scan, EmailVerificationDialog.class));
        assertNull(dialog(scan, PinVerificationDialog.class));

        enterCode(scan, "fay@example.com", right);
        // A wrong PIN keeps the PIN dialog, and neither the server nor the app holds a token.
        enterPin(scan, "fay", "0000");
        assertNotNull(dialog(scan, PinVerificationDialog.class));
        assertFalse(ArcServer.store().abacusTokens().containsValue("fay@example.com"));
        assertEquals("", Utility.getAbacusToken(scan));
        enterPin(scan, "fay", "5555");
        // The right PIN then reaches the list, with the one held job.
        jobList(scan, 1);
    }

    @Test
    public void deletingAJobLeavesItOutOfTheListAndTheServer() throws Exception {
        setUp(5107, "gus@example.com", "gus", 3, "7777");
        // J-52 is shared, so retrieve waits for the two own jobs only.
        job("gus", "J-50", "Old draft.pdf", 0);
        job("gus", "J-52", "Team rota shared.pdf", 2);
        job("gus", "J-51", "Final.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("gus@example.com", 5107);
        View list = retrieve(scan, "gus@example.com", "gus", "7777", 2);
        check(list, "Old draft.pdf");
        ScanQRCodeActivity.printDeleteBtn.performClick();
        // The delete asks for confirmation through an AlertDialog, and the positive button
        // confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this file?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settled();

        // My files keeps only my other file, the shared one stays under its own tab.
        AppRun.waitFor("deleted", () -> rows(list).equals(List.of("Final.pdf|1/3|BW")));
        // Two of the three seeded jobs stay on the server, and the deleted one was not printed.
        assertEquals(2, ArcServer.store().abacusJobs("gus").size());
        assertNull(printed("J-50"));
        // The swipe's Delete on the ticked Final.pdf (row 0 of my files, 1 of the server's jobs). Robolectric can't drive
        // the swipe: the row's underlay buttons are made, drawn and tapped as SwipeTouchHelper does.
        check(list, "Final.pdf");
        RecyclerView jobs = list.findViewById(R.id.jobListRCV);
        // Reflection reads ItemTouchHelper's private callback field. Item decoration 0 is taken to
        // be that helper.
        java.lang.reflect.Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        List<SwipeTouchHelper.UnderlayButton> buttons = new ArrayList<>();
        ((SwipeTouchHelper) callback.get(jobs.getItemDecorationAt(0))).instantiateUnderlayButton(jobs.findViewHolderForAdapterPosition(0), buttons);
        buttons.get(0).onDraw(scan, new Canvas(), new RectF(0, 0, 80, 80), 0);
        // The tap at (40, 40) lies inside the 80 by 80 rectangle the button was drawn into.
        buttons.get(0).onClick(40, 40);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("swiped away", () -> rows(list).isEmpty());
        // Only the shared job is left on the server.
        assertEquals("J-52", ArcServer.store().abacusJobs("gus").get(0).get("JobID").getAsString());
        assertEquals(1, ArcServer.store().abacusJobs("gus").size());
        list.findViewById(R.id.btnSharedFiles).performClick();
        AppRun.waitFor("shared files", () -> rows(list).equals(List.of("Team rota shared.pdf|1/3|BW")));
    }

    @Test
    public void anAdAccountIsVerifiedByTheOneFieldItShows() throws Exception {
        // Mode 6 shows one field, so the account value is typed into the first field and the
        // hidden second one gets "".
        setUp(5109, "hal@example.com", "hal", 6, "hal-ad");
        job("hal", "J-60", "Plan.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("hal@example.com", 5109);
        wifi(true);
        shown(scan, ScanQRFragment.class).findViewById(R.id.printRetrieval).performClick();
        enterCode(scan, "hal@example.com", null);
        View form = enterPin(scan, "hal-ad", "");
        assertEquals(View.GONE, form.findViewById(R.id.input2EDT).getVisibility());
        jobList(scan, 1);
    }

    @Test
    public void aPrintTheServerRefusesShowsTheFailureAndEachClientKeepsItsOwnHeaders() throws Exception {
        setUp(5110, "ida@example.com", "ida", 3, "8888");
        job("ida", "J-70", "Brief.pdf", 0);
        ScanQRCodeActivity scan = machineScreen("ida@example.com", 5110);
        View list = retrieve(scan, "ida@example.com", "ida", "8888", 1);

        // Clients built later, of other types, leave the headers of the earlier ones alone.
        ApiInterface abacus = ApiClient.getAbacusApiClient(scan);
        PersonalApiInterface user = PersonalApiClient.getUserClient(scan);
        ApiClient.getMPSClient(scan);
        PersonalApiClient.getClient(scan, false, "", PersonalBasicAuthIntereceptor.PUBLIC_KEY_TYPE, PersonalApiClient.MASTER);
        GetJobListRequest request = new GetJobListRequest();
        request.setData(new GetJobListRequest.GetJobListRequestData("ida", "", ""));
        abacus.getJobList(request).execute();
        List<ArcServer.Call> calls = ArcServer.store().requests();
        // The print-server client's latest request must still carry the saved token in its
        // AbacusToken header.
        assertEquals(Utility.getAbacusToken(scan), calls.get(calls.size() - 1).header("AbacusToken"));
        user.getUserProfile().execute();
        calls = ArcServer.store().requests();
        // The user client's request must still carry its project header.
        assertEquals("ARCAPP", calls.get(calls.size() - 1).header("project"));

        // The print server's session ended: its refusal shows as a failed print.
        ArcServer.store().abacusTokens().clear();
        check(list, "Brief.pdf");
        list.findViewById(R.id.printBtn).performClick();
        View done = shown(scan, PrintSuccessfulFragment.class);
        // The refusal reaches the result screen as the print-failed text.
        assertEquals(scan.getString(R.string.txt_print_failed), text(done, R.id.printSuccessLabel));
    }
}
