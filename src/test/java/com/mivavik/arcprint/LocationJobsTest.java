/*
 * Covers the ARC location screens under Robolectric against an ArcServer started once for the
 * class. These are the More menu's center list with call, search, directions and print order, the
 * quote flow's nearest, recent and favourite tabs, and the two search activities. Before each test
 * the static lists in AdapterCollections and the choice in Constants are reset, because the app
 * keeps the chosen center there and the tests assert on it. Helpers seed accounts and orders in
 * the server store, sign in through the dialog and tap dashboard tiles by slug. They also wait for
 * a list whose adapter holds an expected number of rows and send touch events that the list turns
 * into taps. Each search activity is built from the intent the app recorded, since Robolectric
 * records started activities without running them.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.activities.ARCLocationSearchActivity;
import com.mivavik.arcprint.activities.ARCSearchLocationActivity;
import com.mivavik.arcprint.adapters.FavoriteLocationListAdapter;
import com.mivavik.arcprint.adapters.LocationListAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.adapters.RecentLocationAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.LocationDetailsFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import server.AccountRoutes;
import org.junit.Before;
import com.mivavik.arcprint.adapters.ClosedShopSearchListAdapter;
import com.mivavik.arcprint.adapters.ClosestShopListAdapter;
import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.fragments.ARCLocationFragment;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.MoreOptionBottomFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;
import com.mivavik.arcprint.shared.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ArcServer;

/**
 * ARC locations with their menu, choosing a print center, favourites and the address
 * search, against the stand-in server's made-up centers (catalogue.json "centers"). The Maps SDK
 * has no Google Play services under Robolectric: no GoogleMap is ever handed to onMapReady, and the
 * fused location provider never answers, so the screens run their map-less paths.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** A fresh app process: no centers, favourites or choice kept from an earlier test. */
    @Before
    public void freshProcess() {
        // New empty lists replace whatever an earlier test left in these static fields, and
        // clearing the chosen id means each asserted id (101, 102, 103) comes from this test's own
        // taps.
        AdapterCollections.clsLocationList = new ArrayList<>();
        AdapterCollections.favoriteList = new ArrayList<>();
        AdapterCollections.recentLocationList = new ArrayList<>();
        Constants.SELECTED_LOCATION_ID = 0;
        Constants.SELECTED_LOCATION_TAB = 3;
    }

    /**
     * Registers an email account with a hashed password, a phone and an address under a given
     * UserID, which the orders and favourites below are keyed by.
     */
    private static void account(String email, String password, int userId) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", userId);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Lee");
        user.addProperty("LastName", "Doe");
        user.addProperty("RegionID", 1);
        user.addProperty("Phone", "5550100400");
        user.addProperty("Address", "9 Elm St");
        ArcServer.store().addAccount(email, AccountRoutes.hash(password), user);
    }

    /**
     * Adds an order of this user at a center's AccountAddressID; the recent tab builds its centers
     * from these orders.
     */
    private static void order(int userId, int orderId, int center) {
        JsonObject order = new JsonObject();
        order.addProperty("UserID", userId);
        order.addProperty("OrderID", orderId);
        order.addProperty("OrderType", 1);
        order.addProperty("AccountAddressID", center);
        ArcServer.store().orders().add(order);
    }

    /** Answers the sign-in dialog the app opened. */
    private static void signIn(MainActivity main, String email, String password) throws Exception {
        // Waits until the sign-in dialog is added and its view is inflated, so the fields below
        // exist.
        AppRun.waitFor("the sign-in", () -> main.getSupportFragmentManager().findFragmentByTag(NewSignInUpFragment.class.getSimpleName()) != null
                && main.getSupportFragmentManager().findFragmentByTag(NewSignInUpFragment.class.getSimpleName()).getView() != null);
        View signIn = main.getSupportFragmentManager().findFragmentByTag(NewSignInUpFragment.class.getSimpleName()).getView().findViewById(R.id.signIn);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText(password);
        signIn.findViewById(R.id.sign_in_up).performClick();
        // The dialog closing is the sign that the server accepted the credentials.
        AppRun.waitFor("signed in", () -> main.getSupportFragmentManager().findFragmentByTag(NewSignInUpFragment.class.getSimpleName()) == null);
    }

    /** Taps a service tile of the dashboard. */
    private static void service(MainActivity main, String slug) throws Exception {
        // A one-slot array lets the wait lambda keep the list it found, since a lambda cannot
        // assign a local variable.
        RecyclerView[] tiles = new RecyclerView[1];
        AppRun.waitFor("the services", () -> (tiles[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class)) != null
                && tiles[0].getAdapter().getItemCount() > 0);
        // Each row's binding is its tag, and the first tile whose service slug matches is clicked;
        // with no match nothing is clicked.
        for (int i = 0; i < tiles[0].getAdapter().getItemCount(); i++) {
            OurServiceItemBinding item = (OurServiceItemBinding) row(tiles[0], i).getTag();
            if (slug.equals(item.getService().getSlug())) {
                item.llService.performClick();
                return;
            }
        }
    }

    private static View view(MainActivity main, int id) {
        return AppRun.shown(main).getView().findViewById(id);
    }

    /**
     * The store keys favourites by the user id as a string.
     */
    private static JsonArray favourites(int userId) {
        return ArcServer.store().favouriteCenters(String.valueOf(userId));
    }

    /** The device grants location and has GPS on. */
    private static void locationOn() {
        // Both location permissions are granted and the GPS provider is turned on, so the app
        // finds location allowed and enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static MainActivity start() throws Exception {
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        return main;
    }

    /**
     * Waits until the shown fragment is of the given screen type, holds a RecyclerView with the
     * given adapter class, that adapter has exactly the expected number of rows, and at least one
     * child is laid out.
     */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> screen, Class<?> adapter, int rows) throws Exception {
        RecyclerView[] list = new RecyclerView[1];
        AppRun.waitFor(adapter.getSimpleName() + " rows", () -> screen.isInstance(AppRun.shown(main)) && AppRun.shown(main).getView() != null
                && (list[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, adapter)) != null
                && list[0].getAdapter().getItemCount() == rows && list[0].getChildCount() > 0);
        return list[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger tap on a view inside a row of list, as RecyclerItemClickListener reads it. */
    private static void tap(RecyclerView list, View target) {
        // Takes the target's centre in screen coordinates and shifts it into the list's own
        // coordinates by subtracting the list's screen origin. For example, a 40 by 20 view at
        // (100, 300) in a list at (0, 200) is tapped at (120, 110).
        int[] at = new int[2], origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same time and point make a single tap rather than a drag or a long
        // press.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
        }
        // Past the double-tap timeout, so the next tap is a single tap again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The row shown for an adapter position, scrolled to. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first binds the row, since an unbound position has no view holder.
        list.scrollToPosition(position);
        AppRun.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Matches the full path exactly against every request the server recorded.
     */
    private static boolean asked(String path) {
        for (ArcServer.Call call : ArcServer.store().requests()) if (call.path.equals(path)) return true;
        return false;
    }

    @Test
    public void arcLocationsListTheCentersAndOfferCallSearchDirectionsAndAPrintOrder() throws Exception {
        locationOn();
        // A started app from FilePrintJobsTest opens the More tab, whose menu has three rows; the
        // first one opens the location list.
        MainActivity main = FilePrintJobsTest.started();
        main.findViewById(R.id.rtvTabMore).performClick();
        RecyclerView menu = list(main, MoreOptionsFragment.class, MoreListAdapter.class, 3);
        menu.getChildAt(0).performClick();
        // Three centers are listed, and they are the ones from the branch locations request
        // checked next.
        RecyclerView centers = list(main, ARCLocationFragment.class, ClosestShopListAdapter.class, 3);
        assertTrue(asked(ArcServer.ISHIP + "api/printfile/branchlocations"));
        // Without a device fix the centers keep the server's order; the first is chosen.
        assertEquals("Market Street Print Center", text(centers.getChildAt(0), R.id.rtvLocationTitle));
        assertEquals(101, Constants.SELECTED_LOCATION_ID);

        // Call: the dialer with the center's phone.
        centers.getChildAt(0).findViewById(R.id.rtvUserMobileNumber).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());

        // Search: typing three letters filters; the pick becomes the chosen center.
        AppRun.shown(main).getView().findViewById(R.id.edtSearch).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The search screen is built from the intent the app recorded, because Robolectric does
        // not launch it.
        ARCSearchLocationActivity search = Robolectric.buildActivity(ARCSearchLocationActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("San Jose");
        RecyclerView found = search.findViewById(R.id.rvLocationLIst);
        AppRun.waitFor("one match", () -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        // Picking a match finishes the search and makes that match, 103, the chosen center.
        assertTrue(search.isFinishing());
        assertEquals(103, Constants.SELECTED_LOCATION_ID);

        // The row's menu: directions, then a print order at the center.
        View broadway = row(centers, 1);
        // The row's profile icon is tapped through the list's touch handling; this chooses
        // Broadway (102) and opens the bottom sheet.
        tap(centers, broadway.findViewById(R.id.iv_profile_tab));
        AppRun.waitFor("the location menu", () -> main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment") != null);
        MoreOptionBottomFragment sheet = (MoreOptionBottomFragment) main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment");
        assertEquals(102, Constants.SELECTED_LOCATION_ID);
        sheet.getView().findViewById(R.id.rtvNavigation).performClick();
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?daddr=37.8044,-122.2712", directions.getDataString());
        // The sheet is opened a second time so its print-order entry can be used after directions.
        tap(centers, row(centers, 1).findViewById(R.id.iv_profile_tab));
        AppRun.waitFor("the location menu", () -> main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment") != null);
        ((MoreOptionBottomFragment) main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment")).getView().findViewById(R.id.rtvOrderPrint).performClick();
        AppRun.waitFor("the print order's files", () -> AppRun.shown(main) instanceof SelectFilesFragment);

        // The dashboard's Locations tile, a second visit: the kept centers are listed. A center
        // tapped, Next starts a print order there.
        main.findViewById(R.id.rtvTabHome).performClick();
        service(main, "ARC_LOCATIONS");
        RecyclerView again = list(main, ARCLocationFragment.class, ClosestShopListAdapter.class, 3);
        // Tapping the third row chooses 103, which the print order form below names as First
        // Street Print Center.
        tap(again, row(again, 2));
        assertEquals(103, Constants.SELECTED_LOCATION_ID);
        // Sign-in comes before Next because the print order then goes on to file selection, a file
        // pick and the order form.
        FilePrintJobsTest.signedIn(main, "lee@example.com");
        main.findViewById(R.id.rtvSave).performClick();
        FilePrintJobsTest.opened(main, SelectFilesFragment.class).findViewById(R.id.llRightItem).performClick();
        FilePrintJobsTest.pick(main, 4, FilePrintJobsTest.phoneFile("plan.pdf", "%PDF plan"));
        FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.ChooseSelectedFilesFragment.class);
        main.findViewById(R.id.rtvSave).performClick();
        View form = FilePrintJobsTest.opened(main, com.mivavik.arcprint.fragments.PlacePrintOrderFragment.class);
        assertEquals("First Street Print Center", text(form, R.id.rtvPrintCenterTitle));
    }

    @Test
    public void choosingAPrintCenterFromTheRecentTabAndTheSearchKeepsTheChoice() throws Exception {
        account("lee@example.com", "Secret#123", 4101);
        // Orders at 103, then at 102 twice, give two distinct centers, with 102 holding the latest
        // orders. The recent tab therefore lists Broadway (102) first and First Street (103)
        // second.
        order(4101, 1, 103);
        order(4101, 2, 102);
        order(4101, 3, 102);
        locationOn();
        MainActivity main = start();
        service(main, "REQUEST_QUOTE");
        // The nearest tab lists three centers and chooses the first, 101.
        list(main, LocationDetailsFragment.class, LocationListAdapter.class, 3);
        assertEquals(101, Constants.SELECTED_LOCATION_ID);

        // The recent tab asks a guest to sign in first, then shows the user's centers, latest first.
        view(main, R.id.btnRecentTab).performClick();
        signIn(main, "lee@example.com", "Secret#123");
        RecyclerView recent = list(main, LocationDetailsFragment.class, RecentLocationAdapter.class, 2);
        assertEquals("Broadway Print Center", text(row(recent, 0), R.id.rtvLocationTitle));
        assertEquals("First Street Print Center", text(row(recent, 1), R.id.rtvLocationTitle));
        // The recent centers were requested with limit 5.
        assertTrue(ArcServer.store().requests().stream().anyMatch(c -> c.path.endsWith("api/user/location/recent") && "5".equals(c.query.get("limit"))));
        // Picking First Street both sets the chosen id and marks that center as selected in the
        // shared list.
        row(recent, 1).performClick();
        assertEquals(103, Constants.SELECTED_LOCATION_ID);
        assertTrue(AdapterCollections.clsLocationList.stream().anyMatch(c -> c.AccountAddressID == 103 && c.isSelected));

        // The search offers the recent centers; the pick becomes the choice.
        view(main, R.id.btnSearchIcon).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        // The search is opened with type 1, and it starts with the two recent centers before any
        // typing.
        assertEquals(1, toSearch.getIntExtra("type", 0));
        ARCLocationSearchActivity search = Robolectric.buildActivity(ARCLocationSearchActivity.class, toSearch).setup().get();
        RecyclerView found = search.findViewById(R.id.rvLocationLIst);
        assertEquals(2, found.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.edtSearch)).setText("Broad");
        AppRun.waitFor("one match", () -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(102, Constants.SELECTED_LOCATION_ID);
    }

    @Test
    public void aStarMakesACenterAFavouriteTheServerKeepsAndTheFavouriteTabShows() throws Exception {
        account("max@example.com", "Secret#123", 4102);
        locationOn();
        MainActivity main = start();
        service(main, "REQUEST_QUOTE");
        list(main, LocationDetailsFragment.class, LocationListAdapter.class, 3);
        // The favourite tab asks a guest to sign in; after that the test returns to the nearest
        // tab, where each row has a star.
        view(main, R.id.btnFavoriteTab).performClick();
        signIn(main, "max@example.com", "Secret#123");
        view(main, R.id.btnNearestTab).performClick();
        RecyclerView nearest = list(main, LocationDetailsFragment.class, LocationListAdapter.class, 3);

        // The star of Broadway: the server now holds it as the user's favourite.
        tap(nearest, row(nearest, 1).findViewById(R.id.ivIsFavoriteLoc));
        // Both the server's favourites for this user and the app's favourite list must hold one
        // entry before the check goes on.
        AppRun.waitFor("kept by the server, and the app told", () -> favourites(4102).size() == 1 && AdapterCollections.favoriteList.size() == 1);
        // The server keeps the favourite under ReproAccountAddressID 102, which is Broadway.
        assertEquals(102, favourites(4102).get(0).getAsJsonObject().get("ReproAccountAddressID").getAsInt());
        assertEquals(R.drawable.non_star, shadowOf(((android.widget.ImageView) row(nearest, 1).findViewById(R.id.ivIsFavoriteLoc)).getDrawable()).getCreatedFromResId());

        // The favourite tab lists what the server holds.
        view(main, R.id.btnFavoriteTab).performClick();
        // A single row shows on the favourite tab, and it is the favourite the server holds.
        RecyclerView favourite = list(main, LocationDetailsFragment.class, FavoriteLocationListAdapter.class, 1);
        assertEquals("Broadway Print Center", text(row(favourite, 0), R.id.rtvLocationTitle));
    }

    @Test
    public void rulesASearchWithoutMatchesAndAFavouriteToggledOff() throws Exception {
        account("rae@example.com", "Secret#123", 4104);
        locationOn();
        MainActivity main = start();
        service(main, "REQUEST_QUOTE");
        RecyclerView nearest = list(main, LocationDetailsFragment.class, LocationListAdapter.class, 3);

        // A search that matches nothing shows no center.
        view(main, R.id.btnSearchIcon).performClick();
        // The search activity is built from the intent the app recorded, as in the earlier tests.
        ARCLocationSearchActivity search = Robolectric.buildActivity(ARCLocationSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("Timbuktu");
        RecyclerView found = search.findViewById(R.id.rvLocationLIst);
        // A word that no center contains leaves the adapter empty.
        AppRun.waitFor("no match", () -> found.getAdapter().getItemCount() == 0);
        // Back closes the search without a pick.
        search.findViewById(R.id.ivBack).performClick();

        // A favourite toggled on and off again: the server ends with none.
        view(main, R.id.btnFavoriteTab).performClick();
        signIn(main, "rae@example.com", "Secret#123");
        view(main, R.id.btnNearestTab).performClick();
        // The third center's star is tapped once to add it, and the test waits until both the
        // server and the app hold it.
        tap(nearest, row(nearest, 2).findViewById(R.id.ivIsFavoriteLoc));
        AppRun.waitFor("added, and the app told", () -> favourites(4104).size() == 1 && AdapterCollections.favoriteList.size() == 1);
        // A second tap on the same star removes it, and the server ends with no favourites for
        // this user.
        tap(nearest, row(nearest, 2).findViewById(R.id.ivIsFavoriteLoc));
        AppRun.waitFor("removed", () -> favourites(4104).size() == 0);
        assertEquals(R.drawable.star, shadowOf(((android.widget.ImageView) row(nearest, 2).findViewById(R.id.ivIsFavoriteLoc)).getDrawable()).getCreatedFromResId());
    }
}
