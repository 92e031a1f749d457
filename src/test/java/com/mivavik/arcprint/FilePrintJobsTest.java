/*
 * Runs the send-files flow end to end under Robolectric against a local ArcServer. Test files live
 * in a "phone" folder and are served through small ContentProviders that answer queries and open
 * files from it. Helpers register accounts and sessions, answer the app's pickers, and read back
 * the server's stored orders and the files in the S3 client's folder. Each test calls started()
 * first, which clears the shared attachment list, launches MainActivity, registers the providers
 * and waits for the region config. Files and accounts are created before started(), because the
 * providers and sign-in read them later.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.activities.ReceiveFilesActivity;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.ChooseSelectedFilesFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.fragments.SendFileConfirmationFragment;
import com.mivavik.arcprint.fragments.SendFilesFragment;
import com.mivavik.arcprint.fragments.ViewSentItemFragment;
import com.mivavik.arcprint.models.ClsAttachments;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;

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
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.ArcServer;

/**
 * File print services: pick files, send files with the upload monitor and the
 * sent-mail confirmation, against the stand-in server and the S3 stand-in's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePrintJobsTest {

    /**
     * Authority for PickedFiles; started() registers the provider under it and phoneFile builds
     * its URIs with it, so the two must stay equal.
     */
    static final String FILES = "com.mivavik.arcprint.testfiles";

    /**
     * Starts one server for the whole class before any test runs, so every test shares its store;
     * the tests use different account emails and look up orders by their own ids.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    /**
     * Stops the shared server once after the last test.
     */
    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** The phone's documents as the system picker hands them out: content://FILES/<name>, with _data, name and size. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Folder under the app's files dir that phoneFile writes to and every provider here reads
         * from.
         */
        static File dir() {
            return new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "phone");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Builds at most one row for the file named by the URI's last segment, with only the
         * requested columns, in their order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            File file = new File(dir(), uri.getLastPathSegment());
            // A null projection falls back to path, display name and size, the columns the app's
            // code may read without naming them.
            String[] columns = projection != null ? projection : new String[]{"_data", "_display_name", "_size"};
            MatrixCursor cursor = new MatrixCursor(columns);
            // A missing file gives a cursor with the columns and zero rows, so a lookup finds
            // nothing rather than throwing.
            if (!file.exists()) return cursor;
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Fills each column by name and leaves unknown ones null; the size is the byte
                // length as a string, e.g. "%PDF site plan" gives "14".
                row[i] = columns[i].equals("_data") ? file.getAbsolutePath() : columns[i].equals("_display_name") ? file.getName()
                        : columns[i].equals("_size") ? String.valueOf(file.length()) : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same file read-only whatever mode is asked; ParcelFileDescriptor.open
            // throws FileNotFoundException if the file does not exist.
            return ParcelFileDescriptor.open(new File(dir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's contacts: one e-mail address per contact id. */
    public static class Contacts extends PickedFiles {
        /**
         * Static map from contact id to address, filled by the test before it answers the contact
         * picker and read by the provider instance registered in started().
         */
        static final java.util.Map<String, String> emails = new java.util.HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uses the caller's projection as-is and adds one row only when the first selection
            // argument is a known id, so the query must ask for exactly one column for the row to
            // fit.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (args != null && emails.containsKey(args[0])) cursor.addRow(new Object[]{emails.get(args[0])});
            return cursor;
        }
    }

    /** The phone's files as a cloud app shares them: no DATA column, so no path. */
    public static class CloudFiles extends PickedFiles {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Removes the path column from the projection and lets the parent fill the rest, so
            // the app gets a name and size but no path and must copy the content itself.
            return super.query(uri, projection == null ? null : java.util.Arrays.stream(projection)
                    .filter(column -> !column.equals("_data")).toArray(String[]::new), selection, args, sort);
        }
    }

    /** A file on the phone, made for the test. */
    static Uri phoneFile(String name, String content) throws Exception {
        File dir = PickedFiles.dir();
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Uri.parse("content://" + FILES + "/" + name);
    }

    /**
     * Clears the static attachment list before launching, so files chosen by an earlier test don't
     * raise the "N files selected" count.
     */
    static MainActivity started() throws Exception {
        AdapterCollections.clsAttachments.clear();
        MainActivity main = AppRun.start();
        // Providers are registered after the activity starts but before any picker result or
        // contact query is delivered.
        Robolectric.buildContentProvider(PickedFiles.class).create(FILES);
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        // Waits for the region config because later screens read it; tests continue only once the
        // app has loaded it from the server.
        AppRun.waitFor("the region config", () -> Utility.getConfigResultData(main) != null);
        return main;
    }

    static View opened(MainActivity main, Class<? extends Fragment> type) throws Exception {
        // Waits until the shown fragment has the given type and its view exists, then returns that
        // view so the test can look up widgets in it.
        AppRun.waitFor(type.getSimpleName(), () -> type.isInstance(AppRun.shown(main)) && AppRun.shown(main).getView() != null);
        return AppRun.shown(main).getView();
    }

    /**
     * Text of the top header, where the app shows the selection count such as "2 files selected".
     */
    static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.rtvHeader)).getText().toString();
    }

    /** Answers the picker the app started last with these files. */
    static void pick(MainActivity main, int requestCode, Uri... uris) {
        // Takes the most recent activity-for-result the app started and checks its request code,
        // so an answer never goes to the wrong picker.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        Intent result = new Intent();
        // One file goes back as the result's data and several go back as ClipData, the first
        // passed to the constructor and the rest added in order.
        if (uris.length == 1) {
            result.setData(uris[0]);
        } else {
            ClipData clip = new ClipData("files", new String[]{"*/*"}, new ClipData.Item(uris[0]));
            for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
            result.setClipData(clip);
        }
        // Delivers the result to the activity as if the picker had returned OK.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    /**
     * Registers an account whose password hash comes from AccountRoutes.hash, so signing in with
     * the same plain password matches; returns the user JSON.
     */
    static JsonObject account(String email) {
        JsonObject user = new JsonObject();
        // Masking the email's hash with 0xffff gives a non-negative id between 0 and 65535.
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Sam");
        user.addProperty("LastName", "Sender");
        user.addProperty("FullName", "Sam Sender");
        user.addProperty("Phone", "5550100400");
        user.addProperty("Address", "8 Pine Street");
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), user);
        return user;
    }

    /**
     * Searches the server's orders by id and returns null when none matches, which callers turn
     * into an assertion failure.
     */
    static JsonObject order(String orderId) {
        // Locks the same list object the store returns while iterating it, so the loop doesn't
        // overlap with any code that locks that list too.
        synchronized (ArcServer.store().orders()) {
            for (JsonObject o : ArcServer.store().orders()) if (o.get("OrderID").getAsString().equals(orderId)) return o;
        }
        return null;
    }

    /** The files the S3 stand-in holds under the order's folder (files/s3/<bucket>/<key> of the app the client was made for). */
    static List<String> s3Files(Context context, String orderId) throws Exception {
        // Folder the S3 client keeps for the order's key prefix in the uploads bucket.
        File folder = com.mivavik.arcprint.amazon.AmazonUtil.getS3Client(context).getObjectFile("arc-uploads", "orders/" + orderId);
        List<String> out = new ArrayList<>();
        // No folder means nothing was uploaded, so the result is an empty list rather than an
        // error.
        if (!folder.exists()) return out;
        // Walks the folder tree, including nested folders, and reads each regular file as UTF-8;
        // try-with-resources closes the walk's stream.
        try (var walk = Files.walk(folder.toPath())) {
            walk.filter(Files::isRegularFile).forEach(p -> {
                try {
                    out.add(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // The lambda can't throw a checked exception, so a read failure is wrapped and
                    // ends the test.
                    throw new RuntimeException(e);
                }
            });
        }
        return out;
    }


    /**
     * Covers the full path: pick files with one refused, add more, fill the mail form from typed
     * text and a contact, sign in on send, then check the server order, the stored uploads and the
     * confirmation screen.
     */
    @Test
    public void sendFilesPicksPhoneFilesSignsInMailsThemAndTheUploadsReachS3() throws Exception {
        account("sam@example.com");
        Uri plan = phoneFile("plan.pdf", "%PDF site plan"), photo = phoneFile("site.png", "PNG site photo"),
                tool = phoneFile("tool.exe", "MZ");
        MainActivity main = started();
        // Grants contact access up front, so the app's check for reading contacts passes without a
        // permission prompt.
        shadowOf((Application) main.getApplicationContext()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Contacts.emails.put("7", "boss@example.com");
        // Dropbox is installed on the device: the send-files tab lists it among the sources.
        ApplicationInfo dropbox = new ApplicationInfo();
        dropbox.packageName = "com.dropbox.android";
        dropbox.nonLocalizedLabel = "Dropbox";
        PackageInfo installed = new PackageInfo();
        installed.packageName = dropbox.packageName;
        installed.applicationInfo = dropbox;
        // Installs a package and registers a launcher activity for it, so a query for launchable
        // apps returns exactly this one source.
        shadowOf(main.getPackageManager()).installPackage(installed);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = dropbox.packageName;
        launcher.activityInfo.name = dropbox.packageName + ".Home";
        launcher.activityInfo.applicationInfo = dropbox;
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        // The send-files tab: pick files from the phone; the unsupported one is refused.
        main.findViewById(R.id.rtvTabSendFiles).performClick();
        View select = opened(main, SelectFilesFragment.class);
        RecyclerView apps = select.findViewById(R.id.rvAppList);
        // The source list must show that one app by its label before the test goes on.
        AppRun.waitFor("Dropbox listed", () -> apps.getChildCount() == 1 && "Dropbox".equals(((TextView) apps.getChildAt(0).findViewById(R.id.Apk_Name)).getText().toString()));
        select.findViewById(R.id.llRightItem).performClick();
        // The exe is picked together with the PDF; the toast and the count of 1 show it was
        // dropped and the PDF kept.
        pick(main, 4, plan, tool);
        View first = opened(main, ChooseSelectedFilesFragment.class);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("File type not supported: "));
        assertEquals("1 file selected", header(main));
        // "Add more": the tile opens the sources again and the photo joins the plan.
        GridView tiles = first.findViewById(R.id.rvAppList);
        // Each poll advances the main looper by 16 ms so the GridView can lay out; 2 children
        // means the add-more tile plus the plan.
        AppRun.waitFor("the tiles laid out", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return tiles.getChildCount() == 2;
        });
        // The tile at position 0 reopens the source screen, and the new pick is added to the
        // existing selection rather than replacing it.
        tiles.getChildAt(0).findViewById(R.id.rlAddMoreView).performClick();
        opened(main, SelectFilesFragment.class).findViewById(R.id.llRightItem).performClick();
        pick(main, 4, photo);
        AppRun.waitFor("the photo added", () -> header(main).equals("2 files selected"));
        View chosen = opened(main, ChooseSelectedFilesFragment.class);
        GridView grid = chosen.findViewById(R.id.rvAppList);
        assertEquals(3, grid.getAdapter().getCount()); // the "add more" tile and two files

        // Next: the mail form; a typed recipient and one from the contacts.
        main.findViewById(R.id.rtvSave).performClick();
        View form = opened(main, SendFilesFragment.class);
        assertEquals("2 files", ((TextView) form.findViewById(R.id.rtvFileItems)).getText().toString());
        ((EditText) form.findViewById(R.id.edtTo)).setText("print@example.com,");
        // Opens the contact picker; the test checks its request code and answers with contact 7,
        // which the Contacts provider maps to the address stored earlier.
        form.findViewById(R.id.ivAddSender).performClick();
        ShadowActivity.IntentForResult contacts = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(21, contacts.requestCode);
        shadowOf(main).receiveResult(contacts.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        ((EditText) form.findViewById(R.id.edtSubject)).setText("Site plans");
        ((EditText) form.findViewById(R.id.edtPrintInstructions)).setText("Two sets please.");

        // Send: sign in first, then the mail, the uploads and the confirmation.
        main.findViewById(R.id.rtvSave).performClick();
        // Send without a session brings up the sign-in fragment by tag; its view must exist before
        // its fields can be filled.
        AppRun.waitFor("sign-in asked", () -> main.getSupportFragmentManager().findFragmentByTag("NewSignInUpFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("NewSignInUpFragment").getView() != null);
        View signIn = main.getSupportFragmentManager().findFragmentByTag("NewSignInUpFragment").getView().findViewById(R.id.signIn);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText("sam@example.com");
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        // A successful sign-in continues the send, so the next screen reached is the confirmation.
        signIn.findViewById(R.id.sign_in_up).performClick();

        View done = opened(main, SendFileConfirmationFragment.class);
        // Drops the first character of the shown reference to get the order id used to look up the
        // server's order.
        String orderId = ((TextView) done.findViewById(R.id.rtvReferenceId)).getText().toString().substring(1);
        JsonObject mail = order(orderId);
        assertNotNull(orderId, mail);
        assertEquals("SENT", mail.get("OrderType").getAsString());
        assertEquals("Site plans", mail.get("Subject").getAsString());
        assertEquals("Two sets please.", mail.get("Message").getAsString());
        JsonArray to = mail.getAsJsonArray("Recipients");
        // Requires exactly two recipients, one typed and one from the contact, with no duplicates
        // or leftovers from the trailing comma.
        assertTrue(to.toString(), to.size() == 2 && to.toString().contains("print@example.com") && to.toString().contains("boss@example.com"));
        JsonArray files = mail.getAsJsonArray("Attachments");
        assertEquals(2, files.size());
        assertTrue(files.toString(), files.toString().contains("plan.pdf") && files.toString().contains("site.png"));
        // Each stored attachment must carry FileStatus "3" as a string.
        for (int i = 0; i < 2; i++) assertEquals("3", files.get(i).getAsJsonObject().get("FileStatus").getAsString());
        List<String> s3 = s3Files(main, orderId);
        // Comparing contents, not names, shows the file bytes themselves were uploaded.
        assertTrue(s3.toString(), s3.size() == 2 && s3.contains("%PDF site plan") && s3.contains("PNG site photo"));
        assertEquals("2 files successfully sent to", ((TextView) done.findViewById(R.id.rtvFilesSentCount)).getText().toString());

        // The confirmation opens the mail as the server keeps it.
        done.findViewById(R.id.llConfMSG).performClick();
        View sent = opened(main, ViewSentItemFragment.class);
        AppRun.waitFor("the mail shown", () -> {
            List<String> texts = new ArrayList<>();
            AppRun.texts(sent, texts);
            return texts.contains("Two sets please.") && texts.contains("Site plans");
        });
    }

    /** Signed in with a complete profile, as sign-in leaves the app: the server's session and MyPref. */
    static void signedIn(MainActivity main, String email) {
        // Sets up the same account, session token and preferences that sign-in leaves, so sending
        // skips the sign-in step.
        JsonObject user = account(email);
        String token = "files-token-" + email;
        ArcServer.store().addUser(token, user);
        // commit() writes synchronously, so the app reads these values on its next step.
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString(Utility.USER_ACCESS_TOKEN, token)
                .putString(Utility.IS_USER, "Yes").putString(Utility.USER_EMAIL, email).putString(Utility.USER_FIRST_NAME, "Sam")
                .putString(Utility.USER_LAST_NAME, "Sender").putString("user_phone", "5550100400").putString("user_address", "8 Pine Street").commit();
    }

    /**
     * Counts recorded server calls whose path ends with the given text, so a test can check that a
     * step sent no request.
     */
    static int asked(String pathEnd) {
        int n = 0;
        for (ArcServer.Call call : ArcServer.store().requests()) if (call.path.endsWith(pathEnd)) n++;
        return n;
    }

    // ---- rules: a valid recipient required, an empty subject asks first, batches of 10 ----

    @Test
    public void sendFilesNeedsAValidRecipientAsksAboutAnEmptySubjectAndUploadsTwelveFilesInBatches() throws Exception {
        // Twelve files, more than one batch of 10, each with distinct content so the last can be
        // found in storage.
        List<Uri> twelve = new ArrayList<>();
        for (int i = 1; i <= 12; i++) twelve.add(phoneFile("sheet-" + i + ".pdf", "%PDF sheet " + i));
        MainActivity main = started();
        signedIn(main, "rita@example.com");

        main.findViewById(R.id.rtvTabSendFiles).performClick();
        opened(main, SelectFilesFragment.class).findViewById(R.id.llRightItem).performClick();
        // More than one URI, so the picker answer goes back as ClipData.
        pick(main, 4, twelve.toArray(new Uri[0]));
        AppRun.waitFor("twelve files", () -> header(main).equals("12 files selected"));
        main.findViewById(R.id.rtvSave).performClick();
        View form = opened(main, SendFilesFragment.class);

        // No recipient, then a wrong one: the app's messages and nothing sent.
        int mails = asked("api/sendfile");
        main.findViewById(R.id.rtvSave).performClick();
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtTo)).setText("rita@");
        main.findViewById(R.id.rtvSave).performClick();
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows neither rejected form reached the server.
        assertEquals(mails, asked("api/sendfile"));

        // No subject: asked first; OK sends. Twelve files go up in batches of 10 and all reach S3 and the server.
        ((EditText) form.findViewById(R.id.edtTo)).setText("shop@example.com");
        main.findViewById(R.id.rtvSave).performClick();
        // With an empty subject the app shows a dialog instead of sending; pressing OK goes on
        // with the send.
        Dialog subject = ShadowDialog.getLatestDialog();
        subject.findViewById(R.id.btnOk).performClick();
        View done = opened(main, SendFileConfirmationFragment.class);
        String orderId = ((TextView) done.findViewById(R.id.rtvReferenceId)).getText().toString().substring(1);
        JsonArray files = order(orderId).getAsJsonArray("Attachments");
        assertEquals(12, files.size());
        // All twelve attachments reach the server with status "3"; the test checks totals, not how
        // the batches were split.
        for (int i = 0; i < 12; i++) assertEquals("3", files.get(i).getAsJsonObject().get("FileStatus").getAsString());
        assertEquals(12, s3Files(main, orderId).size());
        // The twelfth file's content is stored, so the files after the first ten were also
        // uploaded.
        assertTrue(s3Files(main, orderId).contains("%PDF sheet 12"));
    }


    /**
     * Sharing from another app: text alone shows a warning, files open the main screen with two
     * services, and choosing the print order keeps both files.
     */
    @Test
    public void filesSharedFromAnotherAppOpenTheDashboardWithPrintAndQuoteOnlyAndAPrintOrderKeepsThem() throws Exception {
        Uri plan = phoneFile("shared-plan.pdf", "%PDF shared"), photo = phoneFile("shared-photo.png", "PNG shared");
        started();

        // Text only warns.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a note");
        // A text-only share builds the receiving activity, which shows a dialog instead of passing
        // anything on.
        Robolectric.buildActivity(ReceiveFilesActivity.class, text).setup();
        Dialog warning = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        AppRun.texts(warning.getWindow().getDecorView(), shown);
        // The dialog must show the shared text and the "Warning" title.
        assertTrue(shown.toString(), shown.toString().contains("a note") && shown.contains("Warning"));

        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(List.of(plan, photo)));
        ReceiveFilesActivity receive = Robolectric.buildActivity(ReceiveFilesActivity.class, share).setup().get();
        // For files, the receiving activity starts another activity with isExported set and
        // finishes itself.
        Intent next = shadowOf(receive).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("isExported", false));
        assertTrue(receive.isFinishing());

        // Starts the main screen with exactly the intent the receiving activity produced, so it
        // sees the shared state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One-element array so the lambda can store the list it finds while still capturing an
        // effectively final variable.
        RecyclerView[] list = new RecyclerView[1];
        AppRun.waitFor("the two services", () -> AppRun.shown(main) != null && AppRun.shown(main).getView() != null
                && (list[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class)) != null
                && list[0].getChildCount() == 2);
        List<String> slugs = new ArrayList<>();
        // Each row's binding is kept in the row view's tag, which gives access to its service and
        // slug.
        for (int i = 0; i < 2; i++) slugs.add(((OurServiceItemBinding) list[0].getChildAt(i).getTag()).getService().getSlug());
        assertTrue(slugs.toString(), slugs.containsAll(List.of("PRINT_ORDER", "REQUEST_QUOTE")));
        for (int i = 0; i < 2; i++) {
            OurServiceItemBinding item = (OurServiceItemBinding) list[0].getChildAt(i).getTag();
            if ("PRINT_ORDER".equals(item.getService().getSlug())) item.llService.performClick();
        }
        GridView grid = opened(main, ChooseSelectedFilesFragment.class).findViewById(R.id.rvAppList);
        assertEquals("2 files selected", header(main));
        List<String> names = new ArrayList<>();
        // Positions 1 and 2 are the files, because position 0 is the add-more tile; a null
        // convertView makes the adapter build fresh views.
        for (int i = 1; i < 3; i++) AppRun.texts(grid.getAdapter().getView(i, null, grid), names);
        assertTrue(names.toString(), names.contains("shared-plan.pdf") && names.contains("shared-photo.png"));
    }

    /**
     * A shared URI whose provider gives no path must still end up as an attachment with its own
     * local copy.
     */
    @Test
    public void aFileSharedWithoutAPathIsCopiedAndKept() throws Exception {
        phoneFile("cloud-plan.pdf", "%PDF cloud");
        started();
        // Registers the path-less provider under its own authority, so its URIs differ from those
        // of PickedFiles.
        Robolectric.buildContentProvider(CloudFiles.class).create("com.mivavik.arcprint.cloudfiles");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivavik.arcprint.cloudfiles/cloud-plan.pdf"));
        Robolectric.buildActivity(ReceiveFilesActivity.class, share).setup();
        // The receiving screen puts its "add more" tile first.
        ClsAttachments kept = AdapterCollections.clsAttachments.get(AdapterCollections.clsAttachments.size() - 1);
        // The last attachment is the shared file, kept under its original display name.
        assertEquals("cloud-plan.pdf", kept.orgFileName);
        // The copy at the attachment's path holds the same bytes as the phone file.
        assertEquals("%PDF cloud", new String(Files.readAllBytes(new File(kept.filePath).toPath()), StandardCharsets.UTF_8));
    }
}
