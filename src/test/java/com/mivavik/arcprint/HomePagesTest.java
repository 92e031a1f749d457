/*
 * Checks three screens reached from the dashboard, under Robolectric, against an ArcServer started
 * once for the class: the welcome pager, the full services list and the paged best-sellers grid.
 * Each test starts MainActivity through AppRun and waits for the fragment and the ViewPager or
 * RecyclerView it needs, found by adapter class. It then compares what is shown with the server
 * store's "en-us" region data or with the requests the server recorded. The welcome-shown flag
 * lives in static state that outlives a single test, so it is cleared before each one.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.mivavik.arcprint.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.adapters.ServicesAdapter;
import com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter;
import com.mivavik.arcprint.databinding.FragmentWelcomeGraphicsBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.PromoGraphicsFragment;
import com.mivavik.arcprint.fragments.ServicesListFragment;
import com.mivavik.arcprint.fragments.WelcomeGraphicsFragment;
import com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ArcServer;

/** The welcome pages, all services and the best sellers (paged), from the dashboard against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * The app adds the welcome fragment under a tag equal to its simple class name, so this tag
     * finds it in the fragment manager.
     */
    private static final String WELCOME = WelcomeGraphicsFragment.class.getSimpleName();

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** A new process: the in-memory "welcome shown" flag starts unset. */
    @Before
    public void newProcess() {
        Constants.setIsWelcomeShown(false);
    }

    @Test
    public void welcomePagesShowTheServersPagesAndDontShowAgainKeepsThemAway() throws Exception {
        MainActivity main = AppRun.start();
        // The pages the server holds for the "en-us" region; the pager must show exactly these.
        JsonArray pages = ArcServer.store().region("en-us").getAsJsonArray("welcome");
        waitFor("the welcome pages", () -> {
            ViewPager pager = welcomePager(main);
            return pager != null && pager.getAdapter().getCount() > 0;
        });
        // Count and content are both checked: the page count must match, and each page's
        // body_header must be among the texts collected from the pager.
        assertEquals(pages.size(), welcomePager(main).getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        AppRun.texts(welcomePager(main), shown);
        for (JsonElement page : pages) assertTrue(shown.contains(page.getAsJsonObject().get("body_header").getAsString()));

        Fragment welcome = main.getSupportFragmentManager().findFragmentByTag(WELCOME);
        // The fragment's root view carries its binding as its tag, which gives direct access to
        // the Skip control.
        FragmentWelcomeGraphicsBinding binding = (FragmentWelcomeGraphicsBinding) welcome.getView().getTag();
        binding.tvSkip.performClick();
        waitFor("the welcome pages closed", () -> main.getSupportFragmentManager().findFragmentByTag(WELCOME) == null);
        // Skip saves a preference that suppresses the welcome pages on later launches.
        assertTrue(Utility.isPromoSkipped(main));

        // Clearing the static flag again makes the next start look like a new launch, so only the
        // saved skip keeps the pages away.
        Constants.setIsWelcomeShown(false);
        MainActivity next = AppRun.start();
        dashboard(next);
        assertNull(next.getSupportFragmentManager().findFragmentByTag(WELCOME));

        // A launch marked isWelcome (as a notification's) shows them even so.
        MainActivity welcomed = Robolectric.buildActivity(MainActivity.class, AppRun.splash().putExtra("isWelcome", true)).setup().get();
        waitFor("the welcome pages again", () -> welcomePager(welcomed) != null && welcomePager(welcomed).getAdapter().getCount() == pages.size());
    }

    @Test
    public void allServicesShowTheServersListAndAClickIsCountedByTheServer() throws Exception {
        // A user is registered under this token, and the app is given the same token, so the
        // server can tie the services and the click to this user.
        String token = "t4a-user-token";
        JsonObject user = new JsonObject();
        user.addProperty("UserID", 41);
        user.addProperty("Email", "pat@example.com");
        user.addProperty("FullName", "Pat Doe");
        ArcServer.store().addUser(token, user);
        MainActivity main = AppRun.start();
        // commit writes synchronously, so the token is in place before the services screen sends
        // its request.
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString(Utility.USER_ACCESS_TOKEN, token).putString(Utility.IS_USER, "Yes").commit();

        dashboard(main).getView().findViewById(R.id.service_see_all).performClick();
        // The list the server returns for this region and token is the expected content and order
        // of the adapter.
        JsonArray services = ArcServer.store().services("en-us", token);
        waitFor("all services", () -> AppRun.shown(main) instanceof ServicesListFragment && AppRun.shown(main).getView() != null);
        RecyclerView list = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, ServicesAdapter.class);
        waitFor("the server's services listed", () -> list.getAdapter().getItemCount() == services.size());
        ServicesAdapter adapter = (ServicesAdapter) list.getAdapter();
        int online = -1;
        // Rows must match the server's order slug by slug, and the ORDER_ONLINE row's position is
        // kept for the click below.
        for (int i = 0; i < services.size(); i++) {
            String slug = services.get(i).getAsJsonObject().get("slug").getAsString();
            assertEquals(slug, adapter.getServicesList().get(i).getSlug());
            if (slug.equals("ORDER_ONLINE")) online = i;
        }

        // Scrolling binds the row, since findViewHolderForAdapterPosition gives null for a row not
        // laid out.
        list.scrollToPosition(online);
        int row = online;
        waitFor("the service row", () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The click is first counted on the server for this token and slug, then opens the
        // service's URL in an activity.
        waitFor("the click counted", () -> ArcServer.store().clicks(token, "ORDER_ONLINE") == 1);
        assertEquals("https://shop.example.com/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void bestSellersArriveOnePageAfterAnotherAsTheListIsPaged() throws Exception {
        MainActivity main = AppRun.start();
        dashboard(main).getView().findViewById(R.id.best_selling_see_all).performClick();
        waitFor("best sellers", () -> AppRun.shown(main) instanceof PromoGraphicsFragment && AppRun.shown(main).getView() != null);
        RecyclerView grid = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, PromoGraphicsAdapter.class);
        // With more than 20 best sellers and pages requested 20 at a time, the grid needs at least
        // two page requests; asserting exactly 2 also means there are no more than 40.
        int all = ArcServer.store().region("en-us").getAsJsonArray("bestSellers").size();
        waitFor("every page as the grid binds its rows", () -> grid.getAdapter().getItemCount() == all);
        assertTrue(all > 20);
        // Only best-seller requests with limit 20 are counted, so requests for other data are left
        // out.
        long pages = ArcServer.store().requests().stream()
                .filter(c -> c.path.endsWith("api/design/best_selling/template/get") && "20".equals(c.query.get("limit"))).count();
        assertEquals(2, pages);

        // Back (the toolbar's) from the list: the dashboard "See all" closed shows again.
        main.findViewById(R.id.rbtn_back).performClick();
        dashboard(main);
    }

    /**
     * Returns null until the welcome fragment is added and has a view, so the wait conditions can
     * poll it safely.
     */
    private static ViewPager welcomePager(MainActivity main) {
        Fragment welcome = main.getSupportFragmentManager().findFragmentByTag(WELCOME);
        return welcome == null || welcome.getView() == null ? null
                : AppRun.find(welcome.getView(), ViewPager.class, WelcomeGraphicsPagerAdapter.class);
    }

    /**
     * The dashboard counts as ready only once its services tile list has at least one item,
     * because the tests click on it right after.
     */
    private static DashboardFragment dashboard(MainActivity main) throws InterruptedException {
        waitFor("the dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null
                && AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class).getAdapter().getItemCount() > 0);
        return (DashboardFragment) AppRun.shown(main);
    }
}
