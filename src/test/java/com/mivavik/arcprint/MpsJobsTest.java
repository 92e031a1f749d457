/*
 * Robolectric tests that drive the app's managed-print flows end to end against the in-process
 * HTTP server ArcServer, whose store each test seeds and later inspects. A test seeds machines,
 * accounts or orders, launches MainActivity through AppRun, and moves through the app by clicking
 * views. Robolectric only records the intents an activity starts, so the helpers replay each
 * captured intent into a new activity built with Robolectric. Network answers arrive
 * asynchronously, so every check on a screen polls with AppRun.waitFor. The server is started once
 * for the class, and nothing here clears its store between tests, so each test uses its own
 * machine ids and orders are found by their tracking case.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import com.google.android.material.tabs.TabLayout;
import com.mivavik.arcprint.activities.SplashScreenActivity;
import com.mivavik.arcprint.activities.TrackItemViewActivity;
import com.mivavik.arcprint.models.ClsMpsOrders;
import com.mivavik.arcprint.fragments.CartItemSupplayRequestFragment;
import com.mivavik.arcprint.fragments.CartItemTrackFragment;
import com.mivavik.arcprint.fragments.MpsCartViewFragment;
import com.mivavik.arcprint.fragments.MpsOrderDetailsFragment;
import com.mivavik.arcprint.fragments.NewSupRequestDetailDialogFragment;
import com.mivavik.arcprint.fragments.RequestSuppliesFragment;
import com.mivavik.arcprint.fragments.ServiceDetailsFragment;
import com.mivavik.arcprint.fragments.ServiceReqConfirmDialogFragment;
import com.mivavik.arcprint.fragments.ServiceRequestConfirmationFragment;
import com.mivavik.arcprint.fragments.TrackOrderFragment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivavik.arcprint.activities.DecoderActivity;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.PersonalInfoFragment;
import com.mivavik.arcprint.fragments.ScanQRFragment;
import com.mivavik.arcprint.printRetrieval.ui.MyMpsFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import server.AccountRoutes;
import server.ArcServer;

/**
 * MPS machines from the dashboard's "Managed Print" service (code 30 → ScanQRCodeActivity) or a machine's link:
 * my MPS and a scanned QR, a machine, a service request, a supplies request, one request or order,
 * the MPS history, the machine link; against the stand-in server's nodeapi.
 */
@RunWith(RobolectricTestRunner.class)
public class MpsJobsTest {

    /**
     * Runs once before any test. Port 0 is passed to start, and post later reads the server's
     * address back through ArcServer.url() rather than assuming a port. The two lists added here
     * are what the service-request and supplies tests pick from by description.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
        // Rows are appended to the array the store returns. The service tests choose the "Paper
        // jam" row from the hardware group.
        JsonArray categories = ArcServer.store().mpsListItems("ServiceCall_Category");
        categories.add(item("GroupID", "ServiceCallCategoryHW", "Value", "HW-JAM", "Description", "Paper jam"));
        categories.add(item("GroupID", "ServiceCallCategorySW", "Value", "SW-DRV", "Description", "Driver problem"));
        // The supplies tests add these items by description. They expect TN-100 as the first line
        // of the placed order when it is added first.
        JsonArray supplies = ArcServer.store().mpsListItems("SupplyOrder_Items");
        supplies.add(item("Number", "TN-100", "Description", "Black toner", "UnitOfMeasure", "EA", "Cost", "0"));
        supplies.add(item("Number", "PP-A4", "Description", "Paper A4", "UnitOfMeasure", "BOX", "Cost", "0"));
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /**
     * Runs after every test so that work left pending by one test does not spill into the next.
     */
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }

    /**
     * Builds an object from alternating key and value strings, so every value is a JSON string.
     * For example, item("A", "1", "B", "2") gives {"A":"1","B":"2"}. An odd number of arguments
     * fails on pairs[i + 1] with an index error. Numeric fields are added afterwards with
     * addProperty.
     */
    private static JsonObject item(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }

    /**
     * Seeds a machine under its id as a string key, which is the id a scanned code or link
     * carries. The IP's last octet is id % 200, so 4711 gives 10.0.0.111.
     */
    private static void machine(int id, String model, String serial, String company, int customer) {
        JsonObject m = item("Model", model, "SerialNumber", serial, "Company", company, "Address1", "1 Main St", "City", "Oakland",
                "State", "CA", "Zip", "94607", "IPAddress", "10.0.0." + (id % 200));
        // Added as a number, not a string. The first test later expects the app to have saved it
        // as "900" for machine 4711.
        m.addProperty("CustomerID", customer);
        ArcServer.store().mpsMachines().put(String.valueOf(id), m);
    }

    /**
     * Seeds a signable account whose password is the fixed one that signIn types, stored through
     * AccountRoutes.hash. UserID is the email's hash masked to 16 bits, so it falls in 0..65535.
     * An empty address is what sends the supplies test through the profile form. That test also
     * reads the returned object after saving, expecting the new address in it.
     */
    private static JsonObject account(String email, String address) {
        JsonObject user = item("Email", email, "FirstName", "Mia", "LastName", "Ross", "Phone", "5550100300", "Address", address,
                "City", "Oakland", "ZipCode", "94607", "StateName", "California", "StateCode", "3901", "CountryName", "United States", "CountryCode", "231");
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), user);
        return user;
    }

    /**
     * Reads a TextView's text inside a fragment or row view. The cast fails if the id names a view
     * that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same as above, looked up on the activity, for header and toolbar texts that sit outside the
     * fragment.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so a message shown before a later toast no longer
     * matches.
     */
    private static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Dialog fragments are found by a tag equal to the class's simple name. This returns null
     * while the dialog is not shown, and again once it has been dismissed.
     */
    private static Fragment dialog(FragmentActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Fills in and submits the sign-in dialog. It waits until the dialog has a view, because the
     * fields only exist after its view is created. Success is judged only by the dialog going
     * away.
     */
    private static void signIn(FragmentActivity activity, String email) throws Exception {
        AppRun.waitFor("sign-in", () -> dialog(activity, NewSignInUpFragment.class) != null && dialog(activity, NewSignInUpFragment.class).getView() != null);
        View form = dialog(activity, NewSignInUpFragment.class).getView();
        // The form container is looked up under the id signIn first and under sign_in when that is
        // absent.
        View signIn = form.findViewById(R.id.signIn) != null ? form.findViewById(R.id.signIn) : form.findViewById(R.id.sign_in);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        // A failed sign-in leaves the dialog up, so this wait times out rather than letting the
        // test continue signed out.
        AppRun.waitFor("signed in", () -> dialog(activity, NewSignInUpFragment.class) == null);
    }

    /**
     * Signs in from the dashboard by tapping the profile name, which opens the same sign-in
     * dialog.
     */
    private static void signInFromDashboard(MainActivity main, String email) throws Exception {
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.profileName).performClick();
        signIn(main, email);
    }

    /** Taps the dashboard's "Managed Print" service and starts the activity it asks for. */
    private static ScanQRCodeActivity myMps(MainActivity main) throws Exception {
        // One-element arrays let the polling lambda hand values back, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        int[] scrolled = {0};
        // Each poll looks only at attached rows. If no row has the slug "MPS", the list is
        // scrolled one position further, wrapping by the item count; with 5 items the positions go
        // 0, 1, 2, 3, 4, 0. Each row's tag is read as its OurServiceItemBinding. The poll succeeds
        // only once the click has actually started an activity.
        AppRun.waitFor("Managed Print tapped", () -> {
            if (!(AppRun.shown(main) instanceof DashboardFragment) || AppRun.shown(main).getView() == null) return false;
            RecyclerView list = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class);
            if (list == null || list.getAdapter().getItemCount() == 0) return false;
            for (int i = 0; i < list.getChildCount(); i++) {
                OurServiceItemBinding item = (OurServiceItemBinding) list.getChildAt(i).getTag();
                if (item != null && item.getService() != null && "MPS".equals(item.getService().getSlug())) {
                    item.llService.performClick();
                    return (next[0] = shadowOf(main).getNextStartedActivity()) != null;
                }
            }
            list.scrollToPosition(scrolled[0]++ % list.getAdapter().getItemCount());
            return false;
        });
        // The dashboard must route the MPS service to ScanQRCodeActivity. The captured intent is
        // then used to build that activity, which opens on My MPS.
        assertEquals(ScanQRCodeActivity.class.getName(), next[0].getComponent().getClassName());
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, next[0]).setup().get();
        shown(scan, MyMpsFragment.class);
        return scan;
    }

    /**
     * The fragment now in the activity's main container, or null when the container is empty.
     */
    private static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Waits until the main container holds the given fragment type and its view exists, then
     * returns that view.
     */
    private static View shown(FragmentActivity activity, Class<?> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> type.isInstance(current(activity)) && current(activity).getView() != null);
        return current(activity).getView();
    }

    /** A QR code image of text (or a blank image when text is null), as a PNG file. */
    private static Uri qrImage(String text) throws Exception {
        // Draws a 240×240 image with black for set modules and white otherwise. A null text gives
        // an empty BitMatrix, so the image is all white and holds no code. The PNG goes to a temp
        // file whose file Uri stands in for a picked image.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? new BitMatrix(240, 240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** "Scan QR code" on My MPS: the decoder is answered with a picked image of the code. */
    private static void scan(ScanQRCodeActivity scan, String text) throws Exception {
        // Plays the whole scan round trip. My MPS must start DecoderActivity for a result with
        // request code 100. The decoder then asks a picker for an image, which is answered with
        // the QR image.
        shown(scan, MyMpsFragment.class).findViewById(R.id.scanQRCodeBtn).performClick();
        ShadowActivity.IntentForResult toDecoder = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(DecoderActivity.class.getName(), toDecoder.intent.getComponent().getClassName());
        assertEquals(100, toDecoder.requestCode);
        DecoderActivity decoder = Robolectric.buildActivity(DecoderActivity.class, toDecoder.intent).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(decoder).getNextStartedActivityForResult();
        shadowOf(decoder).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(qrImage(text)));
        // The decoder must finish after reading the image. Only then are its result code and
        // intent read and fed back to the scan activity as the result of the original request.
        assertTrue(decoder.isFinishing());
        shadowOf(scan).receiveResult(toDecoder.intent, shadowOf(decoder).getResultCode(), shadowOf(decoder).getResultIntent());
    }

    /**
     * The machine fragment can appear before its data loads, so this waits for the model text
     * itself.
     */
    private static View machineScreen(ScanQRCodeActivity scan, String model) throws Exception {
        View screen = shown(scan, ScanQRFragment.class);
        AppRun.waitFor("machine " + model, () -> model.equals(text(screen, R.id.rtvModel)));
        return screen;
    }


    /** Waits out the async task's progress dialog. */
    private static void settled() throws Exception {
        // The always-true wait gives queued work one round first. Without it, the check below
        // could pass before the progress dialog had even been shown.
        AppRun.waitFor("a turn of the looper", () -> true);
        // Done when the latest dialog is not a progress dialog, or is no longer showing.
        AppRun.waitFor("the answer", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row of a list whose text is given, as a finger does (the lists take RecyclerItemClickListener taps). */
    private static void tapRow(RecyclerView list, String label) throws Exception {
        AppRun.waitFor("row " + label, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                List<String> texts = new ArrayList<>();
                AppRun.texts(row, texts);
                if (!texts.contains(label)) continue;
                float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                return true;
            }
            return false;
        });
    }

    /** The supply rows: adds each named item and taps + until it has its quantity. */
    private static void addSupplies(RecyclerView list, Object... itemsAndQuantities) throws Exception {
        for (int k = 0; k < itemsAndQuantities.length; k += 2) {
            String name = (String) itemsAndQuantities[k];
            int quantity = (Integer) itemsAndQuantities[k + 1];
            for (int q = 0; q < quantity; q++) {
                // A copy of q, because the lambda can only capture an effectively final local.
                int tap = q;
                AppRun.waitFor(name, () -> {
                    for (int i = 0; i < list.getChildCount(); i++) {
                        View row = list.getChildAt(i);
                        if (!name.equals(text(row, R.id.rtvSuppliesName))) continue;
                        row.findViewById(tap == 0 ? R.id.llAdd : R.id.rtvPlus).performClick();
                        return true;
                    }
                    return false;
                });
                // Lets the row rebind after each tap, so the next lookup sees the updated row.
                AppRun.waitFor("a turn of the looper", () -> true);
            }
        }
    }

    /**
     * Scans every stored order and keeps the last one with the given TrackingCase, which is the
     * most recently added; returns null if there is none.
     */
    private static JsonObject lastOrder(String trackingCase) {
        JsonObject last = null;
        for (JsonObject o : ArcServer.store().orders()) if (trackingCase.equals(o.get("TrackingCase").getAsString())) last = o;
        return last;
    }

    /**
     * Seeds an order straight into the store with one TN-100 line of quantity 3. Its comments,
     * delivery date, description and category description are the texts the detail and list
     * screens are checked against.
     */
    private static JsonObject order(int id, String trackingCase, String machine, String email, String date) {
        JsonObject o = item("OrderType", "MPS", "TrackingCase", trackingCase, "MachineID", machine, "Email", email, "Status", "Open",
                "Created_Date", date, "Contact", "Mia Ross", "CreatedByName", "Ross,Mia", "CreatedBy", "Ross,Mia", "Name", "Acme Corp",
                "Phone", "5550100300", "SerialNumber", "SN-" + machine, "Comments", "Monthly refill", "DeliverByDt", "Jun 30 2025",
                "Description", "Streaks on prints", "Resolution", "", "ServiceCall_Category", "SW", "ServiceCall_Category_Description", "Driver problem");
        o.addProperty("OrderID", id);
        JsonArray items = new JsonArray();
        JsonObject line = item("Number", "TN-100", "Description", "Black toner", "UnitOfMeasure", "EA");
        line.addProperty("Quantity", 3);
        items.add(line);
        o.add("Items", items);
        ArcServer.store().orders().add(o);
        return o;
    }

    /**
     * Scans a machine's code on My MPS while signed in. Expects its details on screen, its
     * customer id saved by the app, and the machine listed as recent, both in the app and in the
     * server's record for that customer.
     */
    @Test
    public void myMpsScansAMachinesQrShowsItAndListsItAmongTheRecentMachines() throws Exception {
        machine(4711, "ImageRunner 5535", "SN-4711", "Acme Corp", 900);
        account("mia@example.com", "1 Main St");
        MainActivity main = AppRun.start();
        signInFromDashboard(main, "mia@example.com");
        ScanQRCodeActivity scan = myMps(main);
        assertEquals("My MPS", text(scan, R.id.rtvHeader));

        // A full link with a query; the app takes the machine id after "=".
        scan(scan, "http://mps.example/machine?id=4711");
        View screen = machineScreen(scan, "ImageRunner 5535");
        assertEquals("SN-4711", text(screen, R.id.rtvSerialNo));
        assertEquals("Acme Corp", text(screen, R.id.rtvCustomerName));
        assertEquals("Print device details", text(scan, R.id.rtvHeader));
        assertEquals("900", com.mivavik.arcprint.shared.Utility.getMpsCustomerId(scan));

        // Back on My MPS, the customer's machine is among the recent ones (GetRecentMachines on the MPS client).
        scan.findViewById(R.id.rbtn_back).performClick();
        View mine = shown(scan, MyMpsFragment.class);
        RecyclerView recent = mine.findViewById(R.id.printerRCV);
        AppRun.waitFor("recent machines", () -> recent.getChildCount() == 1);
        assertEquals("ImageRunner 5535 SN-4711", text(recent.getChildAt(0), R.id.machineName));
        // The server recorded exactly this one machine as recent for customer 900.
        assertEquals(List.of("4711"), ArcServer.store().mpsRecent("900"));
    }

    /**
     * Places a service request while signed out. Submitting asks for sign-in first, and the order
     * is placed after it. The confirmation then opens the request as the server stored it.
     */
    @Test
    public void aServiceRequestOnAPhoneSignsInFirstThenIsPlacedAndOpensFromItsConfirmation() throws Exception {
        machine(4720, "Copier 200", "SN-4720", "Beta LLC", 901);
        account("sam@example.com", "2 Oak Ave");
        MainActivity main = AppRun.start();
        ScanQRCodeActivity scan = myMps(main);
        scan(scan, "id=4720");
        machineScreen(scan, "Copier 200").findViewById(R.id.btnService).performClick();
        View form = shown(scan, ServiceDetailsFragment.class);
        // The category list comes from the server, so the form waits out its loading dialog before
        // the picker is used.
        settled();
        assertEquals("Copier 200", text(form, R.id.rtvEquipment));
        // Hardware is chosen first, so the sub-category picker opened next offers the hardware
        // rows; the picker is the latest dialog shown.
        form.findViewById(R.id.rbHardware).performClick();
        form.findViewById(R.id.edtSubCategory).performClick();
        Dialog categories = ShadowDialog.getLatestDialog();
        tapRow(categories.findViewById(R.id.rvServiceList), "Paper jam");
        assertEquals("Paper jam", text(form, R.id.edtSubCategory));
        ((EditText) form.findViewById(R.id.edtDescription)).setText("Jams on tray 2, près du café");
        form.findViewById(R.id.btnService).performClick();
        signIn(scan, "sam@example.com");

        View done = shown(scan, ServiceRequestConfirmationFragment.class);
        JsonObject order = lastOrder("Service");
        assertEquals("Jams on tray 2, près du café", order.get("Description").getAsString());
        // The stored category is "HW" for a hardware pick, and the screen below shows it back as
        // "Hardware".
        assertEquals("HW", order.get("ServiceCall_Category").getAsString());
        assertEquals("Paper jam", order.get("ServiceCall_Category_Description").getAsString());
        assertEquals("sam@example.com", order.get("Email").getAsString());
        assertEquals("4720", order.get("MachineID").getAsString());
        // The confirmation shows the server's order id prefixed with "#".
        assertEquals("#" + order.get("OrderID").getAsString(), text(done, R.id.rtvStatusOrderId));
        assertEquals("Beta LLC", text(done, R.id.rtvCompanyName));
        assertEquals("Request service confirmation", text(scan, R.id.rtvHeader));

        // From the confirmation: the request as the server holds it.
        done.findViewById(R.id.rtvStatusOrderId).performClick();
        View details = shown(scan, MpsOrderDetailsFragment.class);
        AppRun.waitFor("the request's details", () -> "Jams on tray 2, près du café".equals(text(details, R.id.rtvDescription)));
        assertEquals("Hardware", text(details, R.id.rtvCategory));
        assertEquals("Paper jam", text(details, R.id.rtvSubCategory));
        assertEquals("Status: New", text(details, R.id.rtvOrderStatus));
        // The requester's name is shown as "last, first" with a space after the comma, though the
        // seeded CreatedByName has none.
        assertEquals("Ross, Mia", text(details, R.id.rtvReqBy));
    }

    /**
     * The xlarge-land qualifier makes Robolectric use large landscape resources. There the service
     * form and confirmation appear as dialog fragments found by tag, and the order is placed with
     * rtvPlaceOrder instead of btnService.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aServiceRequestOnATabletIsPlacedFromItsDialogAndConfirmedInADialog() throws Exception {
        machine(4721, "Copier 300", "SN-4721", "Gamma Inc", 902);
        account("tia@example.com", "3 Elm Rd");
        MainActivity main = AppRun.start();
        signInFromDashboard(main, "tia@example.com");
        ScanQRCodeActivity scan = myMps(main);
        scan(scan, "id=4721");
        machineScreen(scan, "Copier 300").findViewById(R.id.btnService).performClick();
        AppRun.waitFor("service dialog", () -> scan.getSupportFragmentManager().findFragmentByTag("layout_service_details_popup") != null);
        View form = scan.getSupportFragmentManager().findFragmentByTag("layout_service_details_popup").getView();
        settled();
        form.findViewById(R.id.edtSubCategory).performClick();
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvServiceList), "Paper jam");
        ((EditText) form.findViewById(R.id.edtDescription)).setText("Noisy fuser");
        form.findViewById(R.id.rtvPlaceOrder).performClick();

        AppRun.waitFor("confirmation dialog", () -> scan.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ServiceReqConfirmDialogFragment
                && scan.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        View done = scan.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        JsonObject order = lastOrder("Service");
        assertEquals("Noisy fuser", order.get("Description").getAsString());
        assertEquals("tia@example.com", order.get("Email").getAsString());
        // The order id is filled into the confirmation after it appears, so it is polled rather
        // than read once.
        AppRun.waitFor("order id", () -> ("#" + order.get("OrderID").getAsString()).equals(text(done, R.id.rtvStatusOrderId)));
    }

    /**
     * Places a supplies request while signed out, through the list, the cart, sign-in and the
     * profile form. The account has no address, so the profile has to be completed before the
     * order goes on.
     */
    @Test
    public void aSuppliesRequestOnAPhoneGoesThroughTheCartSignInAndProfileAndIsPlaced() throws Exception {
        machine(4730, "Printer 10", "SN-4730", "Delta Co", 903);
        JsonObject ray = account("ray@example.com", "");
        MainActivity main = AppRun.start();
        ScanQRCodeActivity scan = myMps(main);
        scan(scan, "id=4730");
        machineScreen(scan, "Printer 10").findViewById(R.id.btnRequest).performClick();
        View list = shown(scan, RequestSuppliesFragment.class);
        settled();
        addSupplies(list.findViewById(R.id.rvRequest), "Black toner", 2, "Paper A4", 1);
        // The cart badge counts units, not lines: 2 toner plus 1 paper gives 3.
        assertEquals("3", text(scan, R.id.rtvCartQty));
        list.findViewById(R.id.btnService).performClick();

        View cart = shown(scan, MpsCartViewFragment.class);
        // Two distinct items make two cart lines, whatever their quantities.
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.rvRequest)).getAdapter().getItemCount());
        ((EditText) cart.findViewById(R.id.edtComments)).setText("Before Friday, café");
        cart.findViewById(R.id.btnService).performClick();
        signIn(scan, "ray@example.com");
        // No address yet: his profile first, then the order goes on.
        AppRun.waitFor("profile", () -> dialog(scan, PersonalInfoFragment.class) != null && dialog(scan, PersonalInfoFragment.class).getView() != null);
        View info = dialog(scan, PersonalInfoFragment.class).getView();
        AppRun.waitFor("his profile", () -> "Oakland".equals(text(info, R.id.edtCity)));
        // His saved state is taken from the state list the form asks for.
        java.lang.reflect.Field state = PersonalInfoFragment.class.getDeclaredField("defaultState");
        state.setAccessible(true);
        Fragment form = dialog(scan, PersonalInfoFragment.class);
        AppRun.waitFor("the state list", () -> {
            try {
                return "California".equals(((com.mivavik.arcprint.models.CountryStateModel) state.get(form)).getName());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) info.findViewById(R.id.edtAddress)).setText("4 Pine St");
        info.findViewById(R.id.saveTxt).performClick();
        AppRun.waitFor("profile saved", () -> dialog(scan, PersonalInfoFragment.class) == null);
        // The store's account object now carries the address typed into the form.
        assertEquals("4 Pine St", ray.get("Address").getAsString());
        View done = shown(scan, ServiceRequestConfirmationFragment.class);
        JsonObject order = lastOrder("Supply");
        assertEquals("Before Friday, café", order.get("Comments").getAsString());
        assertEquals("ray@example.com", order.get("Email").getAsString());
        JsonArray items = order.getAsJsonArray("Items");
        assertEquals(2, items.size());
        // Lines keep the order in which the items were added, so toner is first with quantity 2.
        assertEquals("TN-100", items.get(0).getAsJsonObject().get("Number").getAsString());
        assertEquals(2, items.get(0).getAsJsonObject().get("Quantity").getAsInt());
        assertEquals(1, items.get(1).getAsJsonObject().get("Quantity").getAsInt());
        assertEquals("#" + order.get("OrderID").getAsString(), text(done, R.id.rtvStatusOrderId));
        assertEquals("Request supply confirmation", text(scan, R.id.rtvHeader));
        assertEquals("Close", text(scan, R.id.rbtn_back));

        // "Close" leaves MPS for the home tab.
        scan.findViewById(R.id.rbtn_back).performClick();
        assertTrue(scan.isFinishing());
        assertTrue(main.findViewById(R.id.rtvTabHome).isSelected());
    }

    /**
     * The tablet supplies flow: the supply list and the cart are dialogs, and the cart comment
     * must reach the stored order.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aSuppliesRequestOnATabletGoesFromItsDialogThroughTheCartDialogWithItsComment() throws Exception {
        machine(4731, "Printer 20", "SN-4731", "Echo Ltd", 904);
        account("lea@example.com", "5 Bay St");
        MainActivity main = AppRun.start();
        signInFromDashboard(main, "lea@example.com");
        ScanQRCodeActivity scan = myMps(main);
        scan(scan, "id=4731");
        machineScreen(scan, "Printer 20").findViewById(R.id.btnRequest).performClick();
        // Waits for the list dialog tagged layout_cartview to have a view, while no
        // NewSupRequestDetailDialogFragment is showing.
        AppRun.waitFor("supplies dialog", () -> dialog(scan, NewSupRequestDetailDialogFragment.class) == null
                && scan.getSupportFragmentManager().findFragmentByTag("layout_cartview") != null
                && scan.getSupportFragmentManager().findFragmentByTag("layout_cartview").getView() != null);
        View list = scan.getSupportFragmentManager().findFragmentByTag("layout_cartview").getView();
        settled();
        // Quantity 4 means llAdd once and rtvPlus three times, as the assertion at the end
        // expects.
        addSupplies(list.findViewById(R.id.rvRequest), "Paper A4", 4);
        list.findViewById(R.id.btnService).performClick();
        // The cart dialog is reached through its static sContext, which must be set and have a
        // view.
        AppRun.waitFor("cart dialog", () -> CartItemSupplayRequestFragment.sContext != null && CartItemSupplayRequestFragment.sContext.getView() != null);
        View cart = CartItemSupplayRequestFragment.sContext.getView();
        ((EditText) cart.findViewById(R.id.edtComments)).setText("Leave at desk");
        cart.findViewById(R.id.rtvPlaceOrder).performClick();

        AppRun.waitFor("confirmation dialog", () -> scan.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ServiceReqConfirmDialogFragment);
        JsonObject order = lastOrder("Supply");
        assertEquals("Leave at desk", order.get("Comments").getAsString());
        assertEquals(4, order.getAsJsonArray("Items").get(0).getAsJsonObject().get("Quantity").getAsInt());
    }

    /**
     * A machine with a supply order shows that order's number, date and comments. On a phone, the
     * order's items open in TrackItemViewActivity.
     */
    @Test
    public void aMachinesLastSupplyOrderOpensWithItsItemsOnAPhone() throws Exception {
        machine(4740, "Printer 30", "SN-4740", "Acme Corp", 905);
        JsonObject supply = order(81001, "Supply", "4740", "kai@example.com", "Jun 02 2025 09:30");
        MainActivity main = AppRun.start();
        ScanQRCodeActivity scan = myMps(main);
        scan(scan, "id=4740");
        View screen = machineScreen(scan, "Printer 30");
        // The ticket text is "#" plus the order id, a space, then the order's Created_Date.
        assertEquals("#81001 Jun 02 2025 09:30", text(screen, R.id.rtvLastSupplyTicket));
        assertEquals("Monthly refill", text(screen, R.id.rtvSupplyComments));
        screen.findViewById(R.id.rtvLastSupplyTicket).performClick();

        View details = shown(scan, MpsOrderDetailsFragment.class);
        AppRun.waitFor("the order's details", () -> "#81001".equals(text(details, R.id.rtvSupplyId)));
        assertEquals("Open", text(details, R.id.rtvStatus));
        assertEquals("Monthly refill", text(details, R.id.rtvSupplyComments));
        assertEquals("Jun 30 2025", text(details, R.id.rtvDeliveryDate));
        details.findViewById(R.id.rtvViewCart).performClick();
        // On a phone, View cart starts an activity, so its intent is replayed into a new
        // TrackItemViewActivity.
        Intent items = shadowOf(scan).getNextStartedActivity();
        TrackItemViewActivity view = Robolectric.buildActivity(TrackItemViewActivity.class, items).setup().get();
        RecyclerView rows = view.findViewById(R.id.rvRequest);
        AppRun.waitFor("items", () -> rows.getChildCount() == 1);
        assertEquals("Black toner", text(rows.getChildAt(0), R.id.rtvSuppliesName));
        // The quantity seeded by order, 3, is shown as text.
        assertEquals("3", text(rows.getChildAt(0), R.id.rtvQty));
        assertEquals(supply.get("OrderID").getAsInt(), 81001);
    }

    /**
     * The same last-supply-order path on a tablet, where the items open in the dialog tagged
     * layout_track_item and its back button dismisses it.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aMachinesLastSupplyOrderShowsItsItemsInADialogOnATablet() throws Exception {
        machine(4741, "Printer 31", "SN-4741", "Acme Corp", 905);
        order(81002, "Supply", "4741", "kai@example.com", "Jun 03 2025 09:30");
        MainActivity main = AppRun.start();
        ScanQRCodeActivity scan = myMps(main);
        scan(scan, "id=4741");
        machineScreen(scan, "Printer 31").findViewById(R.id.rtvLastSupplyTicket).performClick();

        View details = shown(scan, MpsOrderDetailsFragment.class);
        AppRun.waitFor("the order's details", () -> "#81002".equals(text(details, R.id.rtvSupplyId)));
        details.findViewById(R.id.rtvViewCart).performClick();
        AppRun.waitFor("items dialog", () -> scan.getSupportFragmentManager().findFragmentByTag("layout_track_item") instanceof CartItemTrackFragment
                && scan.getSupportFragmentManager().findFragmentByTag("layout_track_item").getView() != null);
        View items = scan.getSupportFragmentManager().findFragmentByTag("layout_track_item").getView();
        RecyclerView rows = items.findViewById(R.id.rvRequest);
        AppRun.waitFor("items", () -> rows.getChildCount() == 1);
        assertEquals("Black toner", text(rows.getChildAt(0), R.id.rtvSuppliesName));
        assertEquals("3", text(rows.getChildAt(0), R.id.rtvQty));
        items.findViewById(R.id.rtv_back).performClick();
        AppRun.waitFor("dialog closed", () -> scan.getSupportFragmentManager().findFragmentByTag("layout_track_item") == null);
    }

    /**
     * The orders screen's MPS tab lists only the signed-in user's requests, newest first. The
     * third order belongs to another email and must not appear, hence a count of 2.
     */
    @Test
    public void theOrdersScreensMpsTabListsTheUsersRequestsAndOpensOne() throws Exception {
        account("mia@example.com", "1 Main St");
        order(82001, "Service", "4711", "mia@example.com", "Jan 05 2025 10:00");
        order(82002, "Supply", "4711", "mia@example.com", "Mar 07 2025 11:00");
        order(82003, "Supply", "4711", "other@example.com", "Mar 08 2025 11:00");
        MainActivity main = AppRun.start();
        signInFromDashboard(main, "mia@example.com");
        // TrackOrderFragment is opened as MainActivity opens screens.
        main.loadFragment(TrackOrderFragment.newInstance());
        View orders = shown(main, TrackOrderFragment.class);
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ListView list = orders.findViewById(R.id.rvOrders);
        // First waits until the server has logged a getTracking request, so a later timeout is
        // known to be about the list, not the call.
        AppRun.waitFor("getTracking", () -> ArcServer.store().requests().stream().anyMatch(c -> c.path.endsWith("getTracking")));
        try {
            AppRun.waitFor("MPS history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getAdapter().getItem(0) instanceof ClsMpsOrders);
        } catch (AssertionError e) {
            throw new AssertionError(list.getAdapter() + " " + (list.getAdapter() == null ? "" : list.getAdapter().getCount()) + " "
                    + ArcServer.store().requests().stream().filter(c -> c.path.endsWith("getTracking")).map(c -> c.header("email")).collect(java.util.stream.Collectors.toList())
                    + " " + current(main), e);
        }
        // Newest first.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("#82002", text(first, R.id.rtvOrderId));
        assertEquals("Supplies Order", text(first, R.id.rtvDeliveryDate));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("#82001", text(second, R.id.rtvOrderId));
        assertEquals("Service Ticket", text(second, R.id.rtvDeliveryDate));
        // Service rows show the category description where supply rows show their order type.
        assertEquals("Driver problem", text(second, R.id.rtvBranchName));

        // Position 1 is the older service ticket, which opens its details on MainActivity.
        list.performItemClick(second, 1, 1);
        View details = shown(main, MpsOrderDetailsFragment.class);
        AppRun.waitFor("the ticket", () -> "Streaks on prints".equals(text(details, R.id.rtvDescription)));
        assertEquals("#82001", text(details, R.id.rtvServiceId));
    }

    /**
     * A machine link resolves to the splash screen, which passes the id to MainActivity;
     * MainActivity then opens the machine screen in ScanQRCodeActivity.
     */
    @Test
    public void aMachinesLinkOpensItFromTheSplashScreen() throws Exception {
        machine(4750, "Plotter 5", "SN-4750", "Fox LLC", 906);
        AppRun.start();   // the first launch stores the device; a link is read from then on
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mps.example/machine?id=4750"));
        // The manifest must route this VIEW link to SplashScreenActivity.
        assertEquals(SplashScreenActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        AppRun.waitFor("MainActivity", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The splash forwards the machine id from the link's query as the MachineID extra.
        assertEquals("4750", next[0].getStringExtra("MachineID"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Intent toScan = shadowOf(main).getNextStartedActivity();
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, toScan).setup().get();
        View screen = machineScreen(scan, "Plotter 5");
        assertEquals("Fox LLC", text(screen, R.id.rtvCustomerName));
        // Back goes to My MPS, the root.
        scan.findViewById(R.id.rbtn_back).performClick();
        shown(scan, MyMpsFragment.class);
    }

    /**
     * Edge cases of scanning, and a supplies request with no quantity. Each check uses the toast
     * text the app shows.
     */
    @Test
    public void scanAndMachineRules() throws Exception {
        MainActivity main = AppRun.start();
        ScanQRCodeActivity scan = myMps(main);
        // An image without a code: the decoder says so and the scan starts again.
        scan(scan, null);
        assertTrue(toasted("No QR code found"));
        // Consumes the decoder restart, so the next scan's first lookup finds its own start.
        assertEquals(DecoderActivity.class.getName(), shadowOf(scan).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A code without "=": no machine id.
        scan(scan, "MACHINE-4711");
        AppRun.waitFor("warning", () -> toasted("Error in reading machine Id"));
        // An unknown machine: the server has none, the app says so and goes back to My MPS.
        scan(scan, "id=999");
        AppRun.waitFor("unknown machine", () -> toasted("No data found !"));
        shown(scan, MyMpsFragment.class);
        // A non-numeric id: the same warning, and the last machine is not asked for again.
        scan(scan, "id=abc");
        AppRun.waitFor("warning", () -> toasted("Error in reading machine Id"));

        // A supply request with no quantity: an item added and taken off again sends nothing.
        machine(4760, "Printer 40", "SN-4760", "Acme Corp", 907);
        scan(scan, "id=4760");
        machineScreen(scan, "Printer 40").findViewById(R.id.btnRequest).performClick();
        View list = shown(scan, RequestSuppliesFragment.class);
        settled();
        RecyclerView rows = list.findViewById(R.id.rvRequest);
        addSupplies(rows, "Black toner", 1);
        // Minus on the only row brings toner back to zero, so submitting must warn and stay on the
        // list.
        rows.getChildAt(0).findViewById(R.id.rtvMinus).performClick();
        list.findViewById(R.id.btnService).performClick();
        AppRun.waitFor("warning", () -> toasted("Please select any item"));
        assertTrue(current(scan) instanceof RequestSuppliesFragment);
        // The server itself refuses an order line without a quantity, and a call without the device token.
        assertEquals(400, post("SupplyOrder", "4760", "YOUR_MPS_DEVICE_TOKEN", "{\"Items\":[{\"Number\":\"TN-100\",\"Quantity\":0}]}"));
        assertEquals(401, post("SupplyOrder", "4760", "nope", "{\"Items\":[{\"Number\":\"TN-100\",\"Quantity\":1}]}"));
        // Yields "placed" only if the latest supply order is for 4760, and that must not happen.
        // Earlier supply orders are not examined.
        assertEquals(null, lastOrder("Supply") == null ? null : lastOrder("Supply").get("MachineID").getAsString().equals("4760") ? "placed" : null);
    }

    /**
     * Posts a JSON body to the server's /nodeapi path with the machine_id and access-token headers
     * and returns the status code. HttpURLConnection's getResponseCode returns 4xx codes instead
     * of throwing, which is what lets the test assert 400 and 401.
     */
    private static int post(String path, String machine, String token, String body) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(ArcServer.url() + "/nodeapi/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("machine_id", machine);
        http.setRequestProperty("access-token", token);
        // The body is sent as UTF-8 bytes.
        http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return http.getResponseCode();
    }
}
