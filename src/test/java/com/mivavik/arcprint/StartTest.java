package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.activities.SplashScreenActivity;
import com.mivavik.arcprint.adapters.BannerPagerAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.database.DeviceInfoReaderDbHelper;
import com.mivavik.arcprint.fragments.DashboardFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ArcServer;

/**
 * The start as Android runs it: MyApplication, the launcher SplashScreenActivity, then MainActivity
 * with the dashboard, against the stand-in server. Prints what it reaches.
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

    /** Creates the content providers that the manifest declares, as Android does before the first activity. */
    @SuppressWarnings("unchecked")
    static void startProviders(Context context) throws Exception {
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("not reached: " + what);
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first view under root whose class and adapter are the ones given. */
    static <T extends View> T find(View root, Class<T> type, Class<?> adapter) {
        if (type.isInstance(root) && (adapter == null
                || root instanceof ViewPager && adapter.isInstance(((ViewPager) root).getAdapter())
                || root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void launchStoresTheDeviceKeyAndShowsTheServersDashboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        startProviders(context);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("MainActivity started by the splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        try (Cursor rows = new DeviceInfoReaderDbHelper(context).getReadableDatabase()
                .query("device_details", new String[]{"public_key"}, null, null, null, null, null)) {
            assertTrue(rows.moveToFirst());
            assertEquals(ArcServer.publicKey(), rows.getString(0));
        }
        assertEquals(ArcServer.publicKey(), context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("publicKey", null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor("dashboard with banners and services", () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (!(shown instanceof DashboardFragment) || shown.getView() == null) return false;
            ViewPager banners = find(shown.getView(), ViewPager.class, BannerPagerAdapter.class);
            RecyclerView services = find(shown.getView(), RecyclerView.class, OurServiceAdapter.class);
            return banners != null && banners.getAdapter().getCount() > 0
                    && services != null && services.getAdapter().getItemCount() > 0;
        });
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        RecyclerView services = find(shown.getView(), RecyclerView.class, OurServiceAdapter.class);
        assertEquals(ArcServer.store().region("en-us").getAsJsonArray("services").size(), services.getAdapter().getItemCount());
        assertEquals(ArcServer.store().region("en-us").getAsJsonArray("banners").size(),
                find(shown.getView(), ViewPager.class, BannerPagerAdapter.class).getAdapter().getCount());
        assertTrue(ArcServer.store().devices().contains("0123456789abcdef"));

        List<String> visible = new ArrayList<>();
        texts(main.getWindow().getDecorView(), visible);
        System.out.println("Reached: " + main.getClass().getSimpleName() + " showing " + shown.getClass().getSimpleName());
        System.out.println("Visible texts: " + visible);
    }
}
