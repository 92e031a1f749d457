/*
 * Robolectric tests of the service lists and launcher shortcuts, run against an ArcServer started
 * once for the whole class. Each test starts MainActivity and waits for the dashboard's services
 * list to lay out rows. The tests then open the Additional services grid from its dashboard row
 * and check that its first entry launches a view intent. They also open the More menu and reach
 * the same grid from its second row. Finally, they check that the dynamic shortcuts are ordered
 * with the service this device clicked first, and that launching one opens that service.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.adapters.ServiceListAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.ServicesFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ArcServer;

/** The More menu and Additional services, and the launcher shortcuts of the services. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    private static RecyclerView dashboardServices(MainActivity main) throws Exception {
        // A one-element array lets the lambda hand back the list it found, because Java lambdas
        // cannot assign to local variables.
        RecyclerView[] list = new RecyclerView[1];
        AppRun.waitFor("the dashboard's services", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null
                && (list[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class)).getChildCount() > 0);
        return list[0];
    }

    @Test
    public void additionalServicesListsTheServicesThatOpenTheirPages() throws Exception {
        MainActivity main = AppRun.start();
        RecyclerView services = dashboardServices(main);
        for (int i = 0; i < services.getChildCount(); i++) {
            // Each row's tag holds its generated binding, because the binding stores itself as the
            // view's plain tag. That tag gives access to the row's service.
            OurServiceItemBinding item = (OurServiceItemBinding) services.getChildAt(i).getTag();
            // The loop does not stop at the first match. Every row with the ADDITIONAL_SERVICES
            // slug gets clicked.
            if ("ADDITIONAL_SERVICES".equals(item.getService().getSlug())) item.llService.performClick();
        }
        AppRun.waitFor("the additional services", () -> AppRun.shown(main) instanceof ServicesFragment && AppRun.shown(main).getView() != null);
        RecyclerView grid = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, ServiceListAdapter.class);
        // 25 is the number of entries the server supplies for the Additional services grid.
        assertEquals(25, grid.getAdapter().getItemCount());

        grid.getChildAt(0).performClick();
        // Robolectric records intents started from the activity. Clicking the first grid entry
        // must have started an ACTION_VIEW intent for that service's web page.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.docservices.example/services/3d-laser-scanning/", page.getDataString());
    }

    @Test
    public void theMoreMenuOffersItsEntriesAndOpensTheAdditionalServices() throws Exception {
        MainActivity main = AppRun.start();
        dashboardServices(main);
        main.findViewById(R.id.rtvTabMore).performClick();
        AppRun.waitFor("the More menu", () -> AppRun.shown(main) instanceof MoreOptionsFragment && AppRun.shown(main).getView() != null);
        RecyclerView menu = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, MoreListAdapter.class);
        // The adapter holds three entries. The next wait lets all three rows lay out before the
        // second row, at index 1, is clicked.
        assertEquals(3, menu.getAdapter().getItemCount());
        AppRun.waitFor("the menu's rows", () -> menu.getChildCount() == 3);
        menu.getChildAt(1).performClick();
        AppRun.waitFor("the additional services", () -> AppRun.shown(main) instanceof ServicesFragment);
    }

    @Test
    public void theStartPublishesShortcutsOfTheFirstServicesAndAShortcutOpensItsService() throws Exception {
        // The server lists this device's most used service first.
        ArcServer.store().clickService(AppRun.DEVICE_ID, "ADDITIONAL_SERVICES");
        MainActivity main = AppRun.start();
        dashboardServices(main);

        // The expected ids put ADDITIONAL_SERVICES first because of the click recorded above, and
        // the other three follow in the order the server returns them.
        ShortcutManager manager = main.getSystemService(ShortcutManager.class);
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo shortcut : manager.getDynamicShortcuts()) ids.add(shortcut.getId());
        assertEquals(List.of("ADDITIONAL_SERVICES", "PRINT_ORDER", "REQUEST_QUOTE", "SEND_FILES"), ids);

        Intent launch = manager.getDynamicShortcuts().get(0).getIntent();
        // A fresh MainActivity built from the first shortcut's intent must end on the
        // ServicesFragment of that shortcut's service.
        MainActivity fromShortcut = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AppRun.waitFor("the shortcut's service", () -> AppRun.shown(fromShortcut) instanceof ServicesFragment);
    }
}
