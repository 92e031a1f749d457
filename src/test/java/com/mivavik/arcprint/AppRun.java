package com.mivavik.arcprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.activities.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android starts it, under Robolectric: content providers of the manifest, the
 * launcher SplashScreenActivity, then the MainActivity it starts. The stand-in server must run.
 */
final class AppRun {

    static final String DEVICE_ID = "0123456789abcdef";

    private AppRun() {
    }

    /** The device's id, its VM and the manifest's content providers, as Android has them before the first activity. */
    @SuppressWarnings("unchecked")
    static Context device() throws Exception {
        // Retrofit hands its callbacks to the main thread only on Android's VM, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        return context;
    }

    /** The intent with which the splash screen starts MainActivity. */
    static Intent splash() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor("MainActivity started by the splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The MainActivity the last start() created. */
    static org.robolectric.android.controller.ActivityController<MainActivity> main;

    /** From launch to MainActivity. */
    static MainActivity start() throws Exception {
        device();
        return (main = Robolectric.buildActivity(MainActivity.class, splash())).setup().get();
    }

    /** The device turned (portrait to landscape, or back): MainActivity gets the configuration change as Android gives it (recreated unless the manifest says it handles it). */
    static void turn() {
        boolean land = RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        main.configurationChange();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits for the condition; between tries a frame passes (layout passes and animations run only on frames). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        throw new AssertionError("not reached: " + what);
    }

    /**
     * Waits until no progress dialog has been up for a few frames: the work the run started in the
     * background (the profile screen's load goes on after its test steps) ends within its own test,
     * as it would on a phone, instead of in the next test's run.
     */
    static void settle() throws InterruptedException {
        int[] quiet = {0};
        waitFor("no progress shown", () -> (ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof ProgressDialog && d.isShowing()) ? quiet[0] = 0 : ++quiet[0]) > 3);
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The first view under root of the class given whose adapter (if one is given) is of that class. */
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
}
