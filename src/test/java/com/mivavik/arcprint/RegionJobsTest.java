/*
 * Robolectric tests of the dashboard's region switch, run against an ArcServer started once for
 * the whole class. Each test starts MainActivity and waits for an en-us dashboard whose service
 * count matches the server's catalogue for that region. It then taps the flag, picks an option on
 * the sheet and confirms with Yes. Switching to India must produce a new dashboard fragment with
 * region en-in, INR currency and the server's Indian banners. Picking the region already in use
 * must keep the same fragment and must send no request to api/region.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.adapters.BannerPagerAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.ArcServer;

/** The dashboard's flag switches between the USA and India catalogues. */
@RunWith(RobolectricTestRunner.class)
public class RegionJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    private static int services(Fragment dashboard) {
        // Counts the items in the adapter of the dashboard's RecyclerView that uses an
        // OurServiceAdapter, which is the services list.
        return AppRun.find(dashboard.getView(), RecyclerView.class, OurServiceAdapter.class).getAdapter().getItemCount();
    }

    private static DashboardFragment dashboard(MainActivity main, String region) throws Exception {
        // The expected count comes from the server's catalogue for the region. Waiting for that
        // exact count means a dashboard still showing the previous region's list does not end the
        // wait. For example, if en-in lists a different number of services than en-us, only the
        // reloaded list passes.
        int count = ArcServer.store().region(region).getAsJsonArray("services").size();
        AppRun.waitFor("the " + region + " dashboard", () -> AppRun.shown(main) instanceof DashboardFragment
                && AppRun.shown(main).getView() != null && services(AppRun.shown(main)) == count);
        return (DashboardFragment) AppRun.shown(main);
    }

    /** Taps the flag, picks a region on the sheet and answers Yes. */
    private static void choose(DashboardFragment dashboard, int option) {
        // The order of these steps matters. The flag click opens the region sheet, so the latest
        // dialog is the sheet. Clicking an option on it opens the Yes/No AlertDialog, which then
        // becomes the latest dialog whose positive button confirms.
        dashboard.getView().findViewById(R.id.img_region_flag).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void switchingToIndiaReloadsTheDashboardWithIndiasCatalogueAndConfig() throws Exception {
        MainActivity main = AppRun.start();
        DashboardFragment usa = dashboard(main, "en-us");

        choose(usa, R.id.ll_india);
        DashboardFragment india = dashboard(main, "en-in");

        // A different fragment instance shows that the dashboard was rebuilt for the new region
        // and not just refreshed in place.
        assertNotSame(usa, india);
        assertEquals("en-in", Utility.getRegion(main));
        assertEquals("INR", Utility.getRegionConfig(main).getCurrencyName());
        View pager = AppRun.find(india.getView(), ViewPager.class, BannerPagerAdapter.class);
        assertEquals(ArcServer.store().region("en-in").getAsJsonArray("banners").size(), ((ViewPager) pager).getAdapter().getCount());
    }

    @Test
    public void choosingTheCurrentRegionDoesNothing() throws Exception {
        MainActivity main = AppRun.start();
        DashboardFragment usa = dashboard(main, "en-us");
        // The request log size is taken before the tap, so the later check only scans requests the
        // tap could have caused.
        int before = ArcServer.store().requests().size();

        choose(usa, R.id.ll_usa);
        // The condition holds at once, so this call only gives work queued by the tap whatever
        // chance waitFor allows before its first check.
        AppRun.waitFor("the main loop to settle", () -> true);

        assertEquals(usa, AppRun.shown(main));
        assertEquals("en-us", Utility.getRegion(main));
        // Only the requests made after the tap are searched, and none of them may end with
        // api/region.
        assertFalse(ArcServer.store().requests().subList(before, ArcServer.store().requests().size()).stream()
                .anyMatch(c -> c.path.endsWith("api/region")));
    }
}
