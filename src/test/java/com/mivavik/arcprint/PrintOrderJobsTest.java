/*
 * Robolectric tests for print orders, quote requests and the upload monitor, run against
 * ArcServer, which JUnit starts once per class, and checked both on screen and in the server's
 * order record and uploaded file contents. Static helpers are also called from PickupJobsTest and
 * other tests: service taps a dashboard tile by slug, toPrintCenter runs the file-picking steps up
 * to the center list, tap sends a touch sequence to a list row, dueTomorrow fills the due dialogs
 * and card picks a delivery card by its text. NamedPlaces shadows Geocoder from a static
 * name-to-Address map, while address and place build the geocoder and server fixtures for the same
 * street. slowFile and letThrough use a named pipe to hold one upload open while the monitor test
 * pauses, resumes and deletes rows.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.adapters.LocationListAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.ChooseSelectedFilesFragment;
import com.mivavik.arcprint.fragments.LocationDetailsFragment;
import com.mivavik.arcprint.fragments.PlacePrintOrderFragment;
import com.mivavik.arcprint.fragments.PrintConfirmationFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.ArcServer;

/**
 * Print orders and their confirmation, quotes, the upload monitor
 * and the location steps they go through, against the stand-in server and the S3 stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    @Before
    public void freshProcess() {
        // Static app state outlives an activity, so every test starts from empty lists and the
        // same selection values.
        AdapterCollections.clsLocationList = new ArrayList<>();
        AdapterCollections.favoriteList = new ArrayList<>();
        AdapterCollections.recentLocationList = new ArrayList<>();
        Constants.SELECTED_LOCATION_ID = 0;
        Constants.SELECTED_LOCATION_TAB = 3;
        // Clears what a previous test left in PlacePrintOrderFragment's static temp state, so it
        // does not carry into this test's form.
        PlacePrintOrderFragment.clearTempVars();
    }

    /** Taps a service tile of the dashboard. */
    static void service(MainActivity main, String slug) throws Exception {
        // A one-element array lets the waitFor lambda hand back the tile list it found.
        RecyclerView[] tiles = new RecyclerView[1];
        AppRun.waitFor("the services", () -> AppRun.shown(main).getView() != null
                && (tiles[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class)) != null
                && tiles[0].getAdapter().getItemCount() > 0 && tiles[0].getChildCount() > 0);
        // Only laid-out rows have view holders, so each position is scrolled to and waited on
        // before its binding is read from the item view's tag. With slug "PICKUP", tiles are
        // checked in order until one matches, and a missing slug ends in an AssertionError.
        for (int i = 0; i < tiles[0].getAdapter().getItemCount(); i++) {
            int at = i;
            tiles[0].scrollToPosition(at);
            AppRun.waitFor("tile " + at, () -> tiles[0].findViewHolderForAdapterPosition(at) != null);
            OurServiceItemBinding item = (OurServiceItemBinding) tiles[0].findViewHolderForAdapterPosition(at).itemView.getTag();
            if (slug.equals(item.getService().getSlug())) {
                item.llService.performClick();
                return;
            }
        }
        throw new AssertionError("no service " + slug);
    }

    /** The print order's first steps: files from the phone, then the print center (the nearest tab). */
    static MainActivity toPrintCenter(String email, Uri... files) throws Exception {
        // The device grants location and has GPS on, as LocationJobsTest's centers need.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // GPS is switched on and permission granted before the activity starts, so the center step
        // can load centers by location.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        MainActivity main = FilePrintJobsTest.started();
        FilePrintJobsTest.signedIn(main, email);
        service(main, "PRINT_ORDER");
        FilePrintJobsTest.opened(main, SelectFilesFragment.class).findViewById(R.id.llRightItem).performClick();
        FilePrintJobsTest.pick(main, 4, files);
        FilePrintJobsTest.opened(main, ChooseSelectedFilesFragment.class);
        // Save on the chosen-files screen moves on to the center list; the method returns only
        // once at least one center has loaded.
        main.findViewById(R.id.rtvSave).performClick();
        AppRun.waitFor("the centers", () -> AppRun.shown(main) instanceof LocationDetailsFragment && AppRun.shown(main).getView() != null
                && AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, LocationListAdapter.class) != null
                && AdapterCollections.clsLocationList.size() > 0);
        return main;
    }

    /** A finger tap on a row of list, as RecyclerItemClickListener reads it (LocationJobsTest's tap). */
    static void tap(RecyclerView list, View target) {
        // The target's center is taken in screen coordinates, then shifted by the list's own
        // screen origin. For a 200x80 row at (100, 400) in a list at (0, 300), the event lands at
        // (200, 140) in the list's coordinates.
        int[] at = new int[2], origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN and then UP at the same point and time make a tap that the list's touch handling
        // reads as a click on that row.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
        // Advancing the main looper a full second lets any delayed handling of the tap run before
        // the caller checks its effect.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Picks tomorrow at 10:30 AM in the date and time dialogs the field opens. */
    static void dueTomorrow(View field) {
        // Follows the same steps as PickupJobsTest.tomorrowAt, but always picks 10:30 in a single
        // time dialog.
        field.performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The delivery card of this name tapped. */
    static void card(View form, String name) throws Exception {
        RecyclerView cards = form.findViewById(R.id.rvCardDelivery);
        // Waits until every item is bound as a child, so the scan below sees all cards and not
        // only the ones laid out so far.
        AppRun.waitFor("the cards", () -> cards.getChildCount() == cards.getAdapter().getItemCount());
        for (int i = 0; i < cards.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            AppRun.texts(cards.getChildAt(i), texts);
            // Matches a whole text of a card exactly, not part of one, and taps the first card
            // that has it.
            if (texts.contains(name)) {
                cards.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no card " + name);
    }


    @Test
    public void aPrintOrderSentBackToTheSenderReachesTheServerAndS3AndTheConfirmationTracksIt() throws Exception {
        // Each file's content is distinct, so the upload check at the end can tell which content
        // reached the bucket.
        Uri plan = FilePrintJobsTest.phoneFile("floor.pdf", "%PDF floor plan"), elev = FilePrintJobsTest.phoneFile("elev.pdf", "%PDF elevations");
        MainActivity main = toPrintCenter("paula@example.com", plan, elev);
        // The second center chosen; "Next" carries it on to the order form.
        RecyclerView centers = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, LocationListAdapter.class);
        AppRun.waitFor("rows", () -> centers.getAdapter().getItemCount() > 1 && centers.getChildCount() > 0);
        centers.scrollToPosition(1);
        AppRun.waitFor("row 1", () -> centers.findViewHolderForAdapterPosition(1) != null);
        // The tap itself must update SELECTED_LOCATION_ID to the AccountAddressID of list entry 1,
        // which the next lines check.
        tap(centers, centers.findViewHolderForAdapterPosition(1).itemView);
        int chosen = AdapterCollections.clsLocationList.get(1).AccountAddressID;
        assertEquals(chosen, Constants.SELECTED_LOCATION_ID);
        main.findViewById(R.id.rtvSave).performClick();
        View form = FilePrintJobsTest.opened(main, PlacePrintOrderFragment.class);
        assertEquals("Place order", text(main.findViewById(R.id.toolbar), R.id.rtvSave));
        assertEquals("2 Files", text(form, R.id.rtvFileItems));
        // The title is recorded so the server's BranchName and the confirmation can be compared
        // with what the form showed.
        String center = text(form, R.id.rtvPrintCenterTitle);

        ((EditText) form.findViewById(R.id.edt_company_name)).setText("Pine Builders");
        dueTomorrow(form.findViewById(R.id.edtDate));
        ((EditText) form.findViewById(R.id.edtJobName)).setText("Tower A");
        ((EditText) form.findViewById(R.id.edtPrintInstructions)).setText("Two sets, full size.");
        // Picking the Back to sender card gives DeliveryOption "9" on the server, as asserted
        // below.
        card(form, "Back to sender");
        // The center's star on the form: the server keeps it as the user's favourite.
        form.findViewById(R.id.ivIsFavoriteLoc).performClick();
        // Computes the server's user key for this account as the email's hashCode masked to its
        // low 16 bits, a value from 0 to 65535.
        String userId = String.valueOf("paula@example.com".hashCode() & 0xffff);
        // The favourite is saved asynchronously, so the test polls the server store until one
        // entry exists.
        AppRun.waitFor("the favourite kept", () -> ArcServer.store().favouriteCenters(userId).size() == 1);
        assertEquals(Constants.SELECTED_LOCATION_ID, ArcServer.store().favouriteCenters(userId).get(0).getAsJsonObject().get("ReproAccountAddressID").getAsInt());
        main.findViewById(R.id.rtvSave).performClick();

        View done = FilePrintJobsTest.opened(main, PrintConfirmationFragment.class);
        String orderId = text(done, R.id.rtvStatusOrderId).substring(1);
        JsonObject order = FilePrintJobsTest.order(orderId);
        assertNotNull(orderId, order);
        assertEquals("PrintOrder", order.get("OrderType").getAsString());
        assertEquals(center, order.get("BranchName").getAsString());
        assertEquals(AdapterCollections.clsLocationList.get(1).BranchDisplayName, center);
        assertEquals(chosen, order.getAsJsonObject("PSPInfo").get("ReceiverAccountAddressID").getAsInt());
        assertEquals("Two sets, full size.", order.get("OrderInstruction").getAsString());
        assertEquals("Tower A", order.get("JobName").getAsString());
        assertEquals("9", order.getAsJsonObject("DeliveryDetails").get("DeliveryOption").getAsString());
        assertEquals("8 Pine Street", order.getAsJsonObject("DeliveryDetails").get("DestAddress1").getAsString());
        JsonArray files = order.getAsJsonArray("Files");
        assertEquals(2, files.size());
        // Compares file contents fetched back from the bucket, not file names, so both PDFs must
        // have arrived intact.
        List<String> s3 = FilePrintJobsTest.s3Files(main, orderId);
        assertTrue(s3.toString(), s3.size() == 2 && s3.contains("%PDF floor plan") && s3.contains("%PDF elevations"));
        assertEquals("Order placed successfully", text(done, R.id.rtvStatusText));
        assertEquals(center, text(done, R.id.rtvPCTitle));

        // Call the center, then its tracking, then the orders screen lists it.
        done.findViewById(R.id.rtvUserMobileNumber).performClick();
        // Tapping the phone number starts an ACTION_DIAL intent whose data is "tel:" followed by
        // the number exactly as shown.
        android.content.Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(done, R.id.rtvUserMobileNumber), dial.getDataString());
        done.findViewById(R.id.rtvStatusOrderId).performClick();
        View tracking = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.TrackOrderDetailsFragment.class);
        AppRun.waitFor("the order tracked", () -> {
            List<String> texts = new ArrayList<>();
            AppRun.texts(tracking, texts);
            return texts.toString().contains(orderId) && texts.contains("Order placed");
        });
        ListView orders = OrderJobsTest.myOrders(main);
        AppRun.waitFor("listed", () -> OrderJobsTest.rowWith(orders, "#" + orderId) >= 0);
    }

    // ---- the upload monitor ----

    /** Waits with a frame of the clock each time, for what a layout pass shows. */
    static void laidOut(String what, java.util.function.BooleanSupplier condition) throws Exception {
        // Each poll advances the clock by 16 ms, about one frame, so layout passes run between
        // checks.
        AppRun.waitFor(what, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    static View row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Returns null for a position that is not laid out, so callers can keep waiting instead of
        // failing.
        return holder == null ? null : holder.itemView;
    }

    /** The row's status text ("" before its upload starts), or null while it is not laid out. */
    static String status(RecyclerView rows, int position) {
        return row(rows, position) == null ? null : text(row(rows, position), R.id.rtvFileStatus);
    }

    /**
     * A phone file that reads only once the test lets its content through (a named pipe): its
     * upload stays in progress and the S3 stand-in's uploads after it wait their turn.
     */
    static Uri slowFile(String name) throws Exception {
        // mkfifo creates a named pipe in the picked-files folder, and the assertion requires it to
        // exit with 0; a read of the pipe blocks until some writer supplies content.
        java.io.File pipe = new java.io.File(FilePrintJobsTest.PickedFiles.dir(), name);
        pipe.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        return Uri.parse("content://" + FilePrintJobsTest.FILES + "/" + name);
    }

    static void letThrough(String name, String content) {
        java.nio.file.Path pipe = new java.io.File(FilePrintJobsTest.PickedFiles.dir(), name).toPath();
        // Writing to a pipe blocks until a reader opens it, so the write runs on its own thread;
        // as a daemon, it cannot keep the JVM alive if no reader ever comes.
        Thread writer = new Thread(() -> {
            try {
                java.nio.file.Files.write(pipe, content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        writer.setDaemon(true);
        writer.start();
    }

    static JsonObject savedAddress() {
        JsonObject a = new JsonObject();
        // Builds one saved delivery address record for the server store, whose row the monitor
        // test taps as its delivery choice.
        a.addProperty("UserDeliveryAddressID", 8801);
        a.addProperty("Name", "Site Office");
        a.addProperty("CompanyName", "Hana Build");
        a.addProperty("Address", "77 Quarry Lane");
        a.addProperty("City", "Fresno");
        a.addProperty("ZipCode", "93701");
        a.addProperty("StateID", "3901");
        a.addProperty("StateName", "California");
        a.addProperty("CountryID", "231");
        a.addProperty("CountryName", "United States");
        a.addProperty("PhoneWork", "5550100999");
        a.addProperty("AddressType", 1);
        a.addProperty("IsDefault", false);
        return a;
    }

    @Test
    public void elevenFilesUploadTenAtATimeOneIsPausedAndResumedAnotherDeletedAndTheOrderKeepsTheRest() throws Exception {
        List<Uri> files = new ArrayList<>();
        // The first file is the pipe, so its upload stays in progress and holds its batch open;
        // files 2 to 11 are named h3-02 to h3-11 by "%02d" and carry readable content.
        files.add(slowFile("h3-01.pdf"));
        for (int i = 2; i <= 11; i++) files.add(FilePrintJobsTest.phoneFile(String.format("h3-%02d.pdf", i), "%PDF sheet " + i));
        // The flag tells the finally block whether the pipe still needs a writer.
        boolean released = false;
        try {
            MainActivity main = toPrintCenter("hana@example.com", files.toArray(new Uri[0]));
            // One saved address is put in the server store before the form opens, so the form's
            // saved list shows exactly one row.
            ArcServer.store().addresses("files-token-hana@example.com").add(savedAddress());
            main.findViewById(R.id.rtvSave).performClick();
            View form = FilePrintJobsTest.opened(main, PlacePrintOrderFragment.class);
            assertEquals("11 Files", text(form, R.id.rtvFileItems));
            ((EditText) form.findViewById(R.id.edt_company_name)).setText("Hana Build");
            dueTomorrow(form.findViewById(R.id.edtDate));
            ((EditText) form.findViewById(R.id.edtPrintInstructions)).setText("One set each.");
            // Delivery 7: the saved address.
            RecyclerView saved = form.findViewById(R.id.rvSavedAddresses);
            laidOut("the saved address", () -> saved.getAdapter() != null && saved.getChildCount() == 1);
            saved.getChildAt(0).performClick();
            main.findViewById(R.id.rtvSave).performClick();

            View monitor = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.FileUploadMonitorFragment.class);
            RecyclerView rows = monitor.findViewById(R.id.rvAttachmentList);
            // Row 9, the tenth file, showing "0%" means the first batch of ten has started; row 10
            // stays blank until that batch finishes.
            laidOut("eleven rows", () -> rows.getChildCount() == 11 && "0%".equals(status(rows, 9)));
            // A batch of 10: the eleventh file waits for the first ten.
            assertEquals("", status(rows, 10));

            // Pause the second file (the row's Cancel) and resume it (its retry).
            row(rows, 1).findViewById(R.id.rtvFileStatusProgress).performClick();
            laidOut("paused", () -> "Failed".equals(status(rows, 1)) && row(rows, 1).findViewById(R.id.rtvIconRetry).getVisibility() == View.VISIBLE);
            row(rows, 1).findViewById(R.id.rtvIconRetry).performClick();
            laidOut("resumed", () -> "0%".equals(status(rows, 1)));
            // Pause the third and delete it.
            String dropped = text(row(rows, 2), R.id.rtvFileName);
            row(rows, 2).findViewById(R.id.rtvFileStatusProgress).performClick();
            laidOut("paused", () -> "Failed".equals(status(rows, 2)) && row(rows, 2).findViewById(R.id.rtvIconDelete).getVisibility() == View.VISIBLE);
            row(rows, 2).findViewById(R.id.rtvIconDelete).performClick();
            // The deleted row leaves ten rows: h3-11 moves from position 10 to 9 and, still not
            // started, shows a blank status.
            laidOut("ten rows", () -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() == 10);
            assertEquals("h3-03.pdf", dropped);
            assertEquals("", status(rows, 9));

            // Releasing the pipe lets the first file, and so the whole batch, finish; the order is
            // then placed on its own and the confirmation opens.
            letThrough("h3-01.pdf", "%PDF sheet 1");
            released = true;
            View done = FilePrintJobsTest.opened(main, PrintConfirmationFragment.class);
            String orderId = text(done, R.id.rtvStatusOrderId).substring(1);
            JsonObject order = FilePrintJobsTest.order(orderId);
            JsonArray kept = order.getAsJsonArray("Files");
            assertEquals(kept.toString(), 10, kept.size());
            for (int i = 0; i < 10; i++) {
                // Every kept file reports FileStatus "3", and none of them is the deleted h3-03.
                assertEquals("3", kept.get(i).getAsJsonObject().get("FileStatus").getAsString());
                assertTrue(kept.toString(), !kept.get(i).getAsJsonObject().get("FileName").getAsString().equals(dropped));
            }
            List<String> s3 = FilePrintJobsTest.s3Files(main, orderId);
            assertEquals(s3.toString(), 10, s3.size());
            // The bucket holds the pipe's released content and the eleventh file, which waited its
            // turn, but not the deleted third file.
            assertTrue(s3.toString(), s3.contains("%PDF sheet 1") && s3.contains("%PDF sheet 11") && !s3.contains("%PDF sheet 3"));
            JsonObject delivery = order.getAsJsonObject("DeliveryDetails");
            assertEquals("7", delivery.get("DeliveryOption").getAsString());
            assertEquals("77 Quarry Lane", delivery.get("DestAddress1").getAsString());
            assertEquals("Order placed successfully", text(done, R.id.rtvStatusText));
            assertEquals("Site Office", text(done, R.id.rtvDeliveryTitle));
            assertEquals("10 Files", text(done, R.id.rtvFileItems));
        } finally {
            // If the test stopped before release, empty content is written so the upload blocked
            // on the pipe can finish instead of waiting forever.
            if (!released) letThrough("h3-01.pdf", "");
        }
    }

    // ---- rules of the order form: required fields, delivery 1 ----

    @Test
    public void theOrderFormStopsAtEachEmptyRequiredFieldAndWillCallSendsNoAddress() throws Exception {
        Uri plan = FilePrintJobsTest.phoneFile("will.pdf", "%PDF will call");
        Uri gone = FilePrintJobsTest.phoneFile("gone.pdf", "%PDF removed");
        MainActivity main = toPrintCenter("wade@example.com", plan, gone);
        main.findViewById(R.id.rtvSave).performClick();
        View form = FilePrintJobsTest.opened(main, PlacePrintOrderFragment.class);
        ((EditText) form.findViewById(R.id.edt_company_name)).setText("");
        int orders = FilePrintJobsTest.asked("api/print/order");

        // The checks run in a fixed order: company name, due date, print instructions and then
        // delivery address, each stopping the submit with its toast.
        main.findViewById(R.id.rtvSave).performClick();
        assertEquals("Enter company name", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_company_name)).setText("Wade Co");
        main.findViewById(R.id.rtvSave).performClick();
        assertEquals("Select due date and time", ShadowToast.getTextOfLatestToast());
        dueTomorrow(form.findViewById(R.id.edtDate));
        main.findViewById(R.id.rtvSave).performClick();
        // The expected message ends with a space, matching the app's text exactly.
        assertEquals("Enter print instructions ", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edtPrintInstructions)).setText("Pick up Friday.");
        main.findViewById(R.id.rtvSave).performClick();
        assertEquals("Please select an address", ShadowToast.getTextOfLatestToast());
        // The unchanged request count shows that none of the refused submits reached the order
        // endpoint.
        assertEquals(orders, FilePrintJobsTest.asked("api/print/order"));

        // Delivery 1, will call at the center: no address goes with the order. A file removed from the phone
        // meanwhile cannot upload and is left out.
        assertTrue(new java.io.File(FilePrintJobsTest.PickedFiles.dir(), "gone.pdf").delete());
        card(form, "Will call at Acme");
        main.findViewById(R.id.rtvSave).performClick();
        View done = FilePrintJobsTest.opened(main, PrintConfirmationFragment.class);
        JsonObject order = FilePrintJobsTest.order(text(done, R.id.rtvStatusOrderId).substring(1));
        assertEquals(order.getAsJsonArray("Files").toString(), 1, order.getAsJsonArray("Files").size());
        JsonObject delivery = order.getAsJsonObject("DeliveryDetails");
        assertEquals("1", delivery.get("DeliveryOption").getAsString());
        // With will call, the server receives an empty DestAddress1 instead of any delivery
        // address.
        assertEquals("", delivery.get("DestAddress1").getAsString());
        assertEquals("Will call at ARC", text(done, R.id.rtvDeliveryTitle));
        // No row was tapped, so the confirmation shows the address of the first loaded center.
        assertEquals(AdapterCollections.clsLocationList.get(0).Address1, text(done, R.id.rtvDeliveryAddress1));
    }


    @Test
    public void aQuoteRequestWithAFileReachesTheServerAndS3AndItsConfirmationShowsTheContact() throws Exception {
        Uri spec = FilePrintJobsTest.phoneFile("spec.pdf", "%PDF banner spec");
        MainActivity main = FilePrintJobsTest.started();
        FilePrintJobsTest.signedIn(main, "quinn@example.com");
        // A turn on the dashboard first: its rebuilt layout must go when the next screen replaces it.
        AppRun.turn();
        service(main, "REQUEST_QUOTE");
        AppRun.waitFor("the centers", () -> AppRun.shown(main) instanceof LocationDetailsFragment && AdapterCollections.clsLocationList.size() > 0);
        main.findViewById(R.id.rtvSave).performClick();
        View form = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.RequestQuoteFragment.class);
        assertEquals("Add files", text(form, R.id.rtvFileItems));

        // Files first: the chooser's Next submits at once, and the empty form stops it with the app's message.
        form.findViewById(R.id.llFileItems).performClick();
        FilePrintJobsTest.opened(main, SelectFilesFragment.class).findViewById(R.id.llRightItem).performClick();
        FilePrintJobsTest.pick(main, 4, spec);
        FilePrintJobsTest.opened(main, ChooseSelectedFilesFragment.class);
        int quotes = FilePrintJobsTest.asked("api/request/quote");
        // The chooser's Next submits the quote at once; the still-empty form refuses it, and the
        // request count stays unchanged.
        main.findViewById(R.id.rtvSave).performClick();
        View again = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.RequestQuoteFragment.class);
        assertEquals("Enter company name", ShadowToast.getTextOfLatestToast());
        assertEquals(quotes, FilePrintJobsTest.asked("api/request/quote"));
        // The file count label reads "1 file " with a trailing space, unlike "Add files" before
        // any file was picked.
        assertEquals("1 file ", text(again, R.id.rtvFileItems));

        ((EditText) again.findViewById(R.id.edtCompanyName)).setText("Quinn Signs");
        ((EditText) again.findViewById(R.id.edtContact)).setText("Quinn Lee");
        ((EditText) again.findViewById(R.id.edtEmail)).setText("quinn@example.com");
        ((EditText) again.findViewById(R.id.edtPhoneNo)).setText("5550100777");
        ((EditText) again.findViewById(R.id.edtPrintInstructions)).setText("Ten banners, vinyl.");
        dueTomorrow(again.findViewById(R.id.edtDateTime));
        // A turn of the device keeps the form, its company name and the due date as it reads.
        String due = text(again, R.id.edtDateTime);
        // After the rotation, the form must keep its company name and due date, and the container
        // must hold exactly one view, the new form.
        AppRun.turn();
        View turned = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.RequestQuoteFragment.class);
        assertEquals(List.of("Quinn Signs", due), List.of(text(turned, R.id.edtCompanyName), text(turned, R.id.edtDateTime)));
        android.view.ViewGroup frame = main.findViewById(R.id.frame_container);
        assertEquals(1, frame.getChildCount());
        assertSame(turned, frame.getChildAt(0));
        main.findViewById(R.id.rtvSave).performClick();

        View done = FilePrintJobsTest.opened(main, PrintConfirmationFragment.class);
        String orderId = text(done, R.id.rtvStatusOrderId).substring(1);
        JsonObject quote = FilePrintJobsTest.order(orderId);
        assertNotNull(orderId, quote);
        assertEquals("QuoteRequest", quote.get("OrderType").getAsString());
        assertEquals("Ten banners, vinyl.", quote.get("OrderInstruction").getAsString());
        assertEquals(1, quote.getAsJsonArray("Files").size());
        assertEquals(List.of("%PDF banner spec"), FilePrintJobsTest.s3Files(main, orderId));
        assertEquals("Request received successfully", text(done, R.id.rtvStatusText));
        // The confirmation shows the contact name as its title and the company name as the first
        // address line.
        assertEquals("Quinn Lee", text(done, R.id.rtvDeliveryTitle));
        assertEquals("Quinn Signs", text(done, R.id.rtvDeliveryAddress1));
    }

    /**
     * The device's geocoder for place names. Robolectric's ShadowGeocoder (4.18.1) answers only the
     * listener form getFromLocationName(String, int, GeocodeListener); the synchronous
     * getFromLocationName(String, int) that PlaceAdapter calls goes through the bounded listener form,
     * which it does not shadow, to the location service, which never answers (the call times out).
     */
    @Implements(android.location.Geocoder.class)
    public static class NamedPlaces {
        /**
         * The map is static and shared by every test that installs this shadow; tests add names to
         * it and never clear it.
         */
        static final java.util.Map<String, android.location.Address> places = new java.util.HashMap<>();
        /**
         * The flag is volatile because the geocoder runs on a worker thread while the test thread
         * reads the flag.
         */
        static volatile boolean askedOnMainThread;

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets the app take its geocoding path.
            return true;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, double lowerLeftLatitude, double lowerLeftLongitude,
                                           double upperRightLatitude, double upperRightLongitude, android.location.Geocoder.GeocodeListener listener) {
            // The |= keeps the flag true once any call arrives on the main thread, until a test
            // resets it.
            askedOnMainThread |= android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
            List<android.location.Address> found = new ArrayList<>();
            for (java.util.Map.Entry<String, android.location.Address> place : places.entrySet()) {
                // A key matches when it contains the query, ignoring case, up to max results;
                // HashMap order decides which keys fill the results when more match.
                if (place.getKey().toLowerCase().contains(name.toLowerCase()) && found.size() < max) found.add(place.getValue());
            }
            // The listener is called on the calling thread before the method returns.
            listener.onGeocode(found);
        }
    }

    static android.location.Address address(String line, double lat, double lng) {
        android.location.Address a = new android.location.Address(java.util.Locale.US);
        // The feature name is the text before the first comma; a line without a comma makes
        // substring throw.
        a.setFeatureName(line.substring(0, line.indexOf(',')));
        a.setAddressLine(0, line);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    /**
     * Every place gets StateID 5 and the same state and country fields; only street, city, zip and
     * coordinates differ.
     */
    static JsonObject place(String street, String city, String zip, double lat, double lng) {
        JsonObject p = new JsonObject();
        p.addProperty("Street", street);
        p.addProperty("City", city);
        p.addProperty("ZipCode", zip);
        p.addProperty("StateID", 5);
        p.addProperty("StateName", "California");
        p.addProperty("StateCode", "CA");
        p.addProperty("CountryID", 1);
        p.addProperty("CountryName", "United States");
        p.addProperty("CountryCode", "US");
        p.addProperty("Latitude", lat);
        p.addProperty("Longitude", lng);
        return p;
    }


    @Test
    @Config(shadows = NamedPlaces.class)
    public void theAddressSearchFindsAPlaceByNameAndTheQuoteCarriesItsGeocodedAddress() throws Exception {
        NamedPlaces.places.put("12 Harbor Way, Oakland, CA 94607", address("12 Harbor Way, Oakland, CA 94607", 37.7990, -122.2800));
        NamedPlaces.places.put("40 Hill Road, Fresno, CA 93701", address("40 Hill Road, Fresno, CA 93701", 36.7378, -119.7871));
        ArcServer.store().places().add(place("12 Harbor Way", "Oakland", "94607", 37.7990, -122.2800));
        ArcServer.store().places().add(place("40 Hill Road", "Fresno", "93701", 36.7378, -119.7871));
        // The account exists on the server but is not signed in, so submitting later asks for
        // sign-in first.
        FilePrintJobsTest.account("ida@example.com");
        MainActivity main = FilePrintJobsTest.started();
        AdapterCollections.clsAttachments.clear();
        // The Locations tile first: the quote's center step lists the centers it kept.
        service(main, "ARC_LOCATIONS");
        AppRun.waitFor("the Locations tile's centers", () -> AdapterCollections.clsLocationList.size() == 3);
        // A visit to More and back Home: the dashboard's quote is not More's flow, its card shows the chosen center.
        main.findViewById(R.id.rtvTabMore).performClick();
        FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.MoreOptionsFragment.class);
        main.findViewById(R.id.rtvTabHome).performClick();
        AppRun.waitFor("the dashboard", () -> AppRun.shown(main) instanceof com.mivavik.arcprint.fragments.DashboardFragment);
        service(main, "REQUEST_QUOTE");
        AppRun.waitFor("the centers listed", () -> AppRun.shown(main) instanceof LocationDetailsFragment && AppRun.shown(main).getView() != null
                && AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, LocationListAdapter.class) != null);
        assertEquals(3, AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, LocationListAdapter.class).getAdapter().getItemCount());
        main.findViewById(R.id.rtvSave).performClick();
        View form = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.RequestQuoteFragment.class);
        assertEquals("Market Street Print Center", text(form, R.id.rtvGetQuoteTitle));

        form.findViewById(R.id.edtSearchBy).performClick();
        android.content.Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The search activity is started with an orderType extra of 3 for a quote.
        assertEquals(3, toSearch.getIntExtra("orderType", 0));
        com.mivavik.arcprint.activities.LocationSearchActivity search =
                org.robolectric.Robolectric.buildActivity(com.mivavik.arcprint.activities.LocationSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("harbor");
        RecyclerView found = search.findViewById(R.id.rvLocationLIst);
        AppRun.waitFor("one place", () -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        assertEquals("12 Harbor Way", text(found.getChildAt(0), R.id.rtvLocationTitle));
        found.getChildAt(0).findViewById(R.id.cvLocation).performClick();
        assertTrue(search.isFinishing());
        assertEquals("12 Harbor Way, Oakland, CA 94607", text(form, R.id.edtSearchBy));
        // Choosing the place makes the app ask the server for place info; the test waits for that
        // request before filling the form.
        AppRun.waitFor("the state asked", () -> FilePrintJobsTest.asked("api/place/info") > 0);

        ((EditText) form.findViewById(R.id.edtCompanyName)).setText("Ida Prints");
        ((EditText) form.findViewById(R.id.edtContact)).setText("Ida Ray");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("ida@example.com");
        ((EditText) form.findViewById(R.id.edtPhoneNo)).setText("5550100888");
        dueTomorrow(form.findViewById(R.id.edtDateTime));
        // Submit while signed out asks for sign-in first and posts nothing; signed in there, the quote goes out.
        int quotes = FilePrintJobsTest.asked("api/request/quote");
        // While signed out, Save posts nothing; CheckoutJobsTest.signIn signs in from the prompt,
        // and the quote is sent afterwards.
        main.findViewById(R.id.rtvSave).performClick();
        assertEquals(quotes, FilePrintJobsTest.asked("api/request/quote"));
        CheckoutJobsTest.signIn(main, "ida@example.com");
        View done = FilePrintJobsTest.opened(main, PrintConfirmationFragment.class);
        JsonObject quote = FilePrintJobsTest.order(text(done, R.id.rtvStatusOrderId).substring(1));
        // DestCity comes from the server's place record for the chosen street, which place() built
        // with that city.
        assertEquals(quote.toString(), "Oakland", quote.getAsJsonObject("DeliveryDetails").get("DestCity").getAsString());
    }
}
