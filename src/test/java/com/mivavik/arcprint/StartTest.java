/*
 * Robolectric tests of the app start, run against an ArcServer started once for the whole class.
 * The first test checks what the launch stores: the device id and the server's public key, in both
 * the device_details table and the MyPref preferences. It also checks that the server registered
 * the device, and that the dashboard shows exactly as many banners and services as the en-us
 * catalogue. The second test taps the first dashboard service and requires that no services PUT
 * reaches the server. The third test removes the active network and expects the splash screen to
 * show a toast and start no activity.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.activities.SplashScreenActivity;
import com.mivavik.arcprint.adapters.BannerPagerAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.database.DeviceInfoReaderDbHelper;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.SelectFilesFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ArcServer;

/**
 * The start: MyApplication, the launcher SplashScreenActivity, then MainActivity with
 * the dashboard, against the stand-in server. `mvn -B test -Dtest=StartTest` prints what it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    @Test
    public void launchStoresTheDeviceKeyAndShowsTheServersDashboard() throws Exception {
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        // The app's own database helper opens device_details. The first row must hold this run's
        // device id and the public key the server handed out.
        try (Cursor rows = new DeviceInfoReaderDbHelper(context).getReadableDatabase()
                .query("device_details", new String[]{"device_id", "public_key"}, null, null, null, null, null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(AppRun.DEVICE_ID, rows.getString(0));
            assertEquals(ArcServer.publicKey(), rows.getString(1));
        }
        // The same key must also be saved under publicKey in the MyPref preferences.
        assertEquals(ArcServer.publicKey(), context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("publicKey", null));
        assertTrue(ArcServer.store().devices().contains(AppRun.DEVICE_ID));

        // The wait ends only when the dashboard has both lists filled. A dashboard fragment whose
        // view or data has not arrived yet returns false instead of failing.
        AppRun.waitFor("dashboard with banners and services", () -> {
            Fragment shown = AppRun.shown(main);
            if (!(shown instanceof DashboardFragment) || shown.getView() == null) return false;
            ViewPager banners = AppRun.find(shown.getView(), ViewPager.class, BannerPagerAdapter.class);
            RecyclerView services = AppRun.find(shown.getView(), RecyclerView.class, OurServiceAdapter.class);
            return banners != null && banners.getAdapter().getCount() > 0 && services != null && services.getAdapter().getItemCount() > 0;
        });
        View dashboard = AppRun.shown(main).getView();
        // Both counts are compared with the en-us entries, which is the region a fresh start shows
        // in these tests.
        assertEquals(ArcServer.store().region("en-us").getAsJsonArray("banners").size(),
                AppRun.find(dashboard, ViewPager.class, BannerPagerAdapter.class).getAdapter().getCount());
        assertEquals(ArcServer.store().region("en-us").getAsJsonArray("services").size(),
                AppRun.find(dashboard, RecyclerView.class, OurServiceAdapter.class).getAdapter().getItemCount());

        // The texts found in the window are only printed, to show how far the start got. Nothing
        // here is asserted.
        List<String> visible = new ArrayList<>();
        AppRun.texts(main.getWindow().getDecorView(), visible);
        System.out.println("Reached: " + main.getClass().getSimpleName() + " showing " + AppRun.shown(main).getClass().getSimpleName());
        System.out.println("Visible texts: " + visible);
    }

    @Test
    public void tappingADashboardServiceOpensItsScreenAndAGuestsClickStaysLocal() throws Exception {
        MainActivity main = AppRun.start();
        // A one-element array lets the lambda return the list, and a non-null holder for position
        // 0 means the first row has been bound.
        RecyclerView[] services = new RecyclerView[1];
        AppRun.waitFor("the dashboard's services", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null
                && (services[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class)) != null
                && services[0].findViewHolderForAdapterPosition(0) != null);
        // DataBindingUtil.bind returns the binding already stored on the row's root view instead
        // of creating a second one.
        OurServiceItemBinding first = DataBindingUtil.bind(services[0].findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Print Order", first.getService().getServiceName());
        first.llService.performClick();
        AppRun.waitFor("the print order screen", () -> AppRun.shown(main) instanceof SelectFilesFragment);
        // Nothing in the whole request log may be a PUT to api/app/user/services, so the guest's
        // tap on a service is not reported to the server.
        assertTrue(ArcServer.store().requests().stream().noneMatch(call -> "PUT".equals(call.method) && call.path.endsWith("api/app/user/services")));
    }

    @Test
    public void withoutANetworkTheSplashAsksToTryAgainAndGoesNoFurther() throws Exception {
        Context context = AppRun.device();
        // With no active network info, the splash screen finds no connection before it contacts
        // the server.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppRun.waitFor("the splash's warning", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Server failed to respond, Please close and open the application to try again.", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the splash screen stays where it is after showing the
        // warning.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
