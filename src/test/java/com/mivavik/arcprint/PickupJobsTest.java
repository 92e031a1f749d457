/*
 * Robolectric tests that drive the pick-up flow against ArcServer, which JUnit starts once for the
 * whole class. Before each test, freshProcess resets the app's static lists and constants, grants
 * location and registers one geocoder answer and its matching server place. After each test,
 * noMapRenderer clears the map factories' static delegates. The helpers run in a fixed order:
 * pickupForm opens PickupFragment and calls onMapReady with a proxy-backed GoogleMap,
 * profileAddress picks a location through LocationSearchActivity, tomorrowAt fills the date and
 * time dialogs, and confirm or saved press a save button and return the latest toast. The first
 * test follows a pick-up from the More tab through the server record, the confirmation, tracking
 * and the orders list; the second checks each refusal message in turn and that no pick-up request
 * reached the server.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.activities.LocationSearchActivity;
import com.mivavik.arcprint.adapters.ClosestShopListAdapter;
import com.mivavik.arcprint.adapters.LocationListAdapter;
import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.fragments.ARCLocationFragment;
import com.mivavik.arcprint.fragments.LocationDetailsFragment;
import com.mivavik.arcprint.fragments.MoreOptionBottomFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.PickupFragment;
import com.mivavik.arcprint.fragments.PrintConfirmationFragment;
import com.mivavik.arcprint.fragments.TrackOrderDetailsFragment;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.ArcServer;

/**
 * Pick-ups and their confirmation (type 2), against the stand-in server. The pick-up form
 * shows its print center only from its map code (onMapReady, markers); Google Play services, which
 * answers getMapAsync on a device, does not run under Robolectric, so the test hands the fragment
 * the GoogleMap the map would (deviceMap) through the OnMapReadyCallback it registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintOrderJobsTest.NamedPlaces.class)
public class PickupJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server keeps running, with its store, across every test in the class; only the
        // app-side state below is reset per test.
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** A fresh app process; the device grants location, has GPS on and its geocoder knows the profile's street. */
    @Before
    public void freshProcess() {
        // AdapterCollections holds static lists that outlive an activity, so fresh ones are
        // assigned here; otherwise a previous test's centers or geocode results could satisfy a
        // later waitFor early, such as the locationResults check in the first test.
        AdapterCollections.clsLocationList = new ArrayList<>();
        AdapterCollections.favoriteList = new ArrayList<>();
        AdapterCollections.recentLocationList = new ArrayList<>();
        AdapterCollections.locationResults = new ArrayList<>();
        com.mivavik.arcprint.shared.Utility.CURRENT_LOCATION = "";
        // Uses the same start values that PrintOrderJobsTest.freshProcess sets, so a selection
        // left over from another test does not leak in.
        Constants.SELECTED_LOCATION_ID = 0;
        Constants.SELECTED_LOCATION_TAB = 3;
        // Grants the permissions on the application shadow, so location code runs without a
        // runtime prompt that no test answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registers the street with the NamedPlaces geocoder shadow, which the class's @Config
        // installs, so that name lookups containing it return this Address.
        PrintOrderJobsTest.NamedPlaces.places.put("8 Pine Street, Oakland, CA 94607", PrintOrderJobsTest.address("8 Pine Street, Oakland, CA 94607", 37.8010, -122.2750));
        // The server's matching place record comes from place(), which always sets StateID 5; that
        // is where the "5" asserted for the pick-up's StateID comes from.
        ArcServer.store().places().add(PrintOrderJobsTest.place("8 Pine Street", "Oakland", "94607", 37.8010, -122.2750));
    }

    /** The map factories belong to the device of one test. */
    @After
    public void noMapRenderer() throws Exception {
        // Each factory keeps its delegate in a static field named zza; setting it to null means
        // the next test's deviceMap installs new proxies instead of inheriting these.
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            Field delegate = factory.getDeclaredField("zza");
            delegate.setAccessible(true);
            delegate.set(null, null);
        }
    }

    /**
     * What Google Play services' map renderer gives the app on a device: the camera and marker
     * factories MapsInitializer sets up (their SDK setters, named zza in Maps SDK 18.0.2) and a
     * GoogleMap over a renderer that takes every call (markers, camera, UI settings).
     */
    static GoogleMap deviceMap() {
        // Both factories are installed before the GoogleMap is built and handed to onMapReady,
        // because the fragment's marker and camera code calls them.
        CameraUpdateFactory.zza(renderer(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(renderer(com.google.android.gms.internal.maps.zzi.class));
        return new GoogleMap(renderer(IGoogleMapDelegate.class));
    }

    @SuppressWarnings("unchecked")
    static <T> T renderer(Class<T> type) {
        // One dynamic proxy answers every call on the given interface: methods returning another
        // IInterface get a further renderer of that type, so chained delegate calls keep working,
        // and primitives get false, 0 or 0f.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            Class<?> result = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered without touching the interface: equals by identity,
                // hashCode by identity hash and toString with the interface name.
                return method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            // The wrapper holds the first argument, or the method name when there are none, so it
            // is never a wrapper of null.
            if (result == IObjectWrapper.class) return ObjectWrapper.wrap(args == null ? method.getName() : args[0]);
            if (IInterface.class.isAssignableFrom(result)) return renderer(result);
            if (result == boolean.class) return false;
            if (result == int.class) return 0;
            if (result == float.class) return 0f;
            return null;
        });
    }

    static String text(View root, int id) {
        // Fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs every main-looper task due now, so posted dialog callbacks and toasts land before
        // the next lookup or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pick-up form shown, with the map ready. */
    static View pickupForm(MainActivity main) throws Exception {
        // The cast below holds only because opened returns once PickupFragment is the shown
        // fragment.
        View form = FilePrintJobsTest.opened(main, PickupFragment.class);
        ((PickupFragment) AppRun.shown(main)).onMapReady(deviceMap());
        return form;
    }

    /** "Your location": the profile address the address search offers, geocoded off the main thread. */
    static void profileAddress(MainActivity main, View form) throws Exception {
        // Tapping the current-location field starts LocationSearchActivity; the test builds that
        // activity itself from the intent the shadow captured.
        form.findViewById(R.id.rtvCurrentLocation).performClick();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The flag is cleared just before the tap, so the assertion below covers only this lookup.
        PrintOrderJobsTest.NamedPlaces.askedOnMainThread = false;
        search.findViewById(R.id.layout_profile).findViewById(R.id.cvLocation).performClick();
        // Choosing the profile card finishes the search; the geocoding runs elsewhere, so the test
        // waits rather than idling the looper.
        AppRun.waitFor("the search closed", search::isFinishing);
        assertFalse(PrintOrderJobsTest.NamedPlaces.askedOnMainThread);
    }

    /** Tomorrow in the date dialog the view opens, then each time (hhmm) in the time dialogs that follow. */
    static void tomorrowAt(View opener, int... times) {
        opener.performClick();
        // Tomorrow is chosen so the picked times are never in the past.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Each hhmm value splits by division: 830 gives 830 / 100 = 8 hours and 830 % 100 = 30
        // minutes. With no times given, only the date is set and the From-time dialog stays open
        // for the caller.
        for (int at : times) {
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(at / 100, at % 100);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The idle lets the confirmed dialog open the next one before getLatestDialog reads
            // it.
            idle();
        }
    }

    static String confirm(MainActivity main) {
        main.findViewById(R.id.rtvSave).performClick();
        idle();
        // Returns the newest toast shown so far; if the click raises none, an older toast's text
        // comes back, which is why some calls ignore the result.
        return ShadowToast.getTextOfLatestToast();
    }

    static String saved(Dialog details) {
        details.findViewById(R.id.rbtSave).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }


    @Test
    public void aPickUpFromALocationsMenuReachesTheServerAndTheOrdersScreenAndItsConfirmationTracksIt() throws Exception {
        MainActivity main = FilePrintJobsTest.started();
        FilePrintJobsTest.signedIn(main, "pia@example.com");

        // The More tab's ARC locations; Broadway's menu → Pick up hands the center on.
        main.findViewById(R.id.rtvTabMore).performClick();
        // A one-element array lets the waitFor lambdas store the RecyclerView they find, since a
        // lambda cannot assign a local.
        RecyclerView[] list = new RecyclerView[1];
        AppRun.waitFor("the menu", () -> AppRun.shown(main) instanceof MoreOptionsFragment && AppRun.shown(main).getView() != null
                && (list[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, MoreListAdapter.class)) != null && list[0].getChildCount() > 0);
        // The first row of the More menu must lead to ARCLocationFragment, which is what the next
        // wait requires.
        list[0].getChildAt(0).performClick();
        // Requires exactly three centers in the adapter, not merely some.
        AppRun.waitFor("the centers", () -> AppRun.shown(main) instanceof ARCLocationFragment && AppRun.shown(main).getView() != null
                && (list[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, ClosestShopListAdapter.class)) != null
                && list[0].getAdapter().getItemCount() == 3 && list[0].getChildCount() > 0);
        // The row at position 1 may be off-screen; after scrolling, each poll advances the clock
        // 20 ms until its view holder is laid out.
        list[0].scrollToPosition(1);
        AppRun.waitFor("Broadway's row", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return list[0].findViewHolderForAdapterPosition(1) != null;
        });
        // A real touch sequence through the list rather than performClick, so the list's touch
        // handling sees the tap on that row's icon.
        PrintOrderJobsTest.tap(list[0], list[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_profile_tab));
        // The location menu is a bottom-sheet fragment found by its tag, not the fragment shown in
        // the main container.
        AppRun.waitFor("the location menu", () -> main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment") != null);
        ((MoreOptionBottomFragment) main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment")).getView()
                .findViewById(R.id.rtvPickUp).performClick();
        View form = pickupForm(main);
        assertEquals("Confirm", text(main.findViewById(R.id.toolbar), R.id.rtvSave));

        // Your location from the profile: the map marks it and the center from the menu.
        profileAddress(main, form);
        // Geocoding finishes off the main thread, so the form's texts are read only once a result
        // exists.
        AppRun.waitFor("geocoded", () -> !AdapterCollections.locationResults.isEmpty());
        assertEquals("8 Pine Street", text(form, R.id.rtvCurrentLocation));
        assertEquals("200 Broadway, Oakland, CA 94607, USA", text(form, R.id.rtvARCLocation));

        // The window, then Confirm asks for the rest in the instructions dialog.
        tomorrowAt(form.findViewById(R.id.rtvDateIcon), 8_00, 9_00);
        main.findViewById(R.id.rtvSave).performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        // The contact number is already filled from the signed-in profile before the test types
        // anything.
        assertEquals("5550100400", ((EditText) details.findViewById(R.id.edt_contact_number)).getText().toString());
        ((EditText) details.findViewById(R.id.edt_contact_name)).setText("Pia Lane");
        ((EditText) details.findViewById(R.id.edt_company_name)).setText("Lane Builders");
        ((EditText) details.findViewById(R.id.edtPickupInstructions)).setText("Two boxes at the front desk.");
        ((EditText) details.findViewById(R.id.edtPrintInstructions)).setText("Scan both sets.");
        // A 10:30 due time falls after the window's 9:00 end, so it is accepted; 8:30, inside the
        // window, is refused in the second test.
        tomorrowAt(details.findViewById(R.id.edtDueDate), 10_30);
        details.findViewById(R.id.rbtSave).performClick();

        View done = FilePrintJobsTest.opened(main, PrintConfirmationFragment.class);
        assertEquals("Your pickup request ID is ", text(done, R.id.rtvOrderStatusLabel));
        // substring(1) drops the first character of the shown ID; the orders screen later finds
        // the row by "#" plus this ID.
        String orderId = text(done, R.id.rtvStatusOrderId).substring(1);
        JsonObject pickup = FilePrintJobsTest.order(orderId);
        assertNotNull(orderId, pickup);
        assertEquals("Pickup", pickup.get("OrderType").getAsString());
        assertEquals(102, pickup.getAsJsonObject("PSPInfo").get("ReceiverAccountAddressID").getAsInt());
        assertEquals("Broadway Print Center", pickup.get("BranchName").getAsString());
        assertEquals("Scan both sets.", pickup.get("OrderInstruction").getAsString());
        assertEquals("Lane Builders", pickup.getAsJsonObject("CustomerInfo").get("CompanyName").getAsString());
        JsonObject details2 = pickup.getAsJsonObject("PickupDetails");
        // The server receives contact name, street and contact number joined with ", ".
        assertEquals("Pia Lane, 8 Pine Street, 5550100400", details2.get("PickupAddress").getAsString());
        assertTrue(details2.toString(), details2.get("StartDate").getAsString().endsWith("08:00 AM"));
        // EndDate ends with the due time picked in the instructions dialog (10:30), not the 9:00
        // end of the window.
        assertTrue(details2.toString(), details2.get("EndDate").getAsString().endsWith("10:30 AM"));
        assertEquals("Two boxes at the front desk.", details2.get("Instruction").getAsString());
        assertEquals("Oakland", details2.get("City").getAsString());
        assertEquals("5", details2.get("StateID").getAsString());

        // The confirmation, type 2: what the server answered and what was asked.
        assertEquals("Pick up request done", text(done, R.id.rtvStatusText));
        assertEquals("Broadway Print Center", text(done, R.id.rtvPCTitle));
        // Unlike the server's PickupAddress, the confirmation shows the name and street without
        // the phone number.
        assertEquals("Pia Lane, 8 Pine Street", text(done, R.id.rtvDeliveryAddress1));
        assertEquals("Two boxes at the front desk.", text(done, R.id.rtvpickupInstructions));
        assertTrue(text(done, R.id.rtvDueDate), text(done, R.id.rtvDueDate).endsWith("10:30 AM"));

        // Its tracking shows the pick-up address, and the orders screen lists it as a pick-up.
        done.findViewById(R.id.rtvStatusOrderId).performClick();
        View tracking = FilePrintJobsTest.opened(main, TrackOrderDetailsFragment.class);
        // The tracking texts are gathered fresh on every poll, because the screen fills in once
        // the server's answer arrives.
        AppRun.waitFor("the pick-up tracked", () -> {
            List<String> texts = new ArrayList<>();
            AppRun.texts(tracking, texts);
            return texts.toString().contains(orderId) && texts.contains("Pickup requested");
        });
        ListView orders = OrderJobsTest.myOrders(main);
        // The order is found by the same "#" prefix the confirmation showed, and its row must
        // mention Pickup.
        AppRun.waitFor("listed", () -> OrderJobsTest.rowWith(orders, "#" + orderId) >= 0);
        assertTrue(OrderJobsTest.rows(orders).get(OrderJobsTest.rowWith(orders, "#" + orderId)).contains("Pickup"));
    }

    // ---- rules: a required part of the pick-up left empty stops it with the app's message ----

    @Test
    public void rulesEachRequiredPartOfAPickUpLeftEmptyStopsItWithTheAppsMessage() throws Exception {
        MainActivity main = FilePrintJobsTest.started();
        FilePrintJobsTest.signedIn(main, "ray@example.com");
        // Entering through the dashboard tile leaves no center chosen, unlike the More menu path
        // in the first test.
        PrintOrderJobsTest.service(main, "PICKUP");
        View form = pickupForm(main);
        // The request count taken here must be unchanged at the end, proving that no refused step
        // posted a pick-up.
        int pickups = FilePrintJobsTest.asked("api/order/pickup");

        // No location, then no center (none loaded yet).
        assertEquals("Your location not selected", confirm(main));
        profileAddress(main, form);
        assertEquals("8 Pine Street", text(form, R.id.rtvCurrentLocation));
        // With a location set, the center check comes next; it fails because freshProcess emptied
        // the center list.
        assertEquals("Select an ARC service center", confirm(main));

        // The center step loads the centers; back on the form (its map ready again) the location marks the first.
        form.findViewById(R.id.rtvARCLocation).performClick();
        AppRun.waitFor("the centers", () -> AppRun.shown(main) instanceof LocationDetailsFragment && AppRun.shown(main).getView() != null
                && AdapterCollections.clsLocationList.size() > 0);
        confirm(main);
        // The form is rebuilt on return, so it needs a new map and the location chosen again
        // before the first loaded center appears.
        form = pickupForm(main);
        profileAddress(main, form);
        assertEquals("100 Market St, San Francisco, CA 94105, USA", text(form, R.id.rtvARCLocation));

        // A window shorter than an hour has no end; one whose start is cancelled has no start.
        tomorrowAt(form.findViewById(R.id.rtvDateIcon), 8_00, 8_30);
        assertEquals("To time should be 1 hour ahead from the From time", ShadowToast.getTextOfLatestToast());
        assertEquals("Choose a pickup to time", confirm(main));
        // Only the date is set, then the From-time dialog is cancelled, leaving no start time.
        tomorrowAt(form.findViewById(R.id.rtvDateIcon));
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals("Choose a pickup from time", confirm(main));

        // The instructions dialog asks for contact, number, company and the due date and time, in turn.
        tomorrowAt(form.findViewById(R.id.rtvDateIcon), 8_00, 9_00);
        main.findViewById(R.id.rtvSave).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        ((EditText) details.findViewById(R.id.edt_contact_number)).setText("");
        assertEquals("Enter contact name", saved(details));
        ((EditText) details.findViewById(R.id.edt_contact_name)).setText("Ray Moss");
        assertEquals("Enter contact number", saved(details));
        ((EditText) details.findViewById(R.id.edt_contact_number)).setText("5550100999");
        assertEquals("Enter company name", saved(details));
        ((EditText) details.findViewById(R.id.edt_company_name)).setText("Moss Works");
        assertEquals("Select due date & time", saved(details));
        // A due time inside the window is refused, which leaves the date without a time.
        tomorrowAt(details.findViewById(R.id.edtDueDate), 8_30);
        List<String> alert = new ArrayList<>();
        AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), alert);
        assertTrue(alert.toString(), alert.contains("Delivery time should not be less than pickup time"));
        assertEquals("Choose a due time", saved(details));
        // After every refusal the dialog stays open rather than submitting or closing.
        assertTrue(details.isShowing());
        assertEquals(pickups, FilePrintJobsTest.asked("api/order/pickup"));
    }
}
