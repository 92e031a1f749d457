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

import com.mivavik.arcprint.activities.ARCSearchLocationActivity;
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
 * Jobs I1–I4: ARC locations with their menu, choosing a print center, favourites and the address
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

    /** The device grants location and has GPS on. */
    private static void locationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static MainActivity start() throws Exception {
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        return main;
    }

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
        int[] at = new int[2], origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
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
        list.scrollToPosition(position);
        AppRun.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean asked(String path) {
        for (ArcServer.Call call : ArcServer.store().requests()) if (call.path.equals(path)) return true;
        return false;
    }

    @Test
    public void i1ArcLocationsListTheCentersAndOfferCallSearchDirectionsAndAPrintOrder() throws Exception {
        locationOn();
        MainActivity main = start();
        main.findViewById(R.id.rtvTabMore).performClick();
        RecyclerView menu = list(main, MoreOptionsFragment.class, MoreListAdapter.class, 3);
        menu.getChildAt(0).performClick();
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
        ARCSearchLocationActivity search = Robolectric.buildActivity(ARCSearchLocationActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("San Jose");
        RecyclerView found = search.findViewById(R.id.rvLocationLIst);
        AppRun.waitFor("one match", () -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(103, Constants.SELECTED_LOCATION_ID);

        // The row's menu: directions, then a print order at the center.
        View broadway = row(centers, 1);
        tap(centers, broadway.findViewById(R.id.iv_profile_tab));
        AppRun.waitFor("the location menu", () -> main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment") != null);
        MoreOptionBottomFragment sheet = (MoreOptionBottomFragment) main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment");
        assertEquals(102, Constants.SELECTED_LOCATION_ID);
        sheet.getView().findViewById(R.id.rtvNavigation).performClick();
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?daddr=37.8044,-122.2712", directions.getDataString());
        tap(centers, row(centers, 1).findViewById(R.id.iv_profile_tab));
        AppRun.waitFor("the location menu", () -> main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment") != null);
        ((MoreOptionBottomFragment) main.getSupportFragmentManager().findFragmentByTag("bottom dialog fragment")).getView().findViewById(R.id.rtvOrderPrint).performClick();
        AppRun.waitFor("the print order's files", () -> AppRun.shown(main) instanceof SelectFilesFragment);
    }
}
