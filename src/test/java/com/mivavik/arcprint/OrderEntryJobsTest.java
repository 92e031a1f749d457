package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivavik.arcprint.activities.SplashScreenActivity;
import com.mivavik.arcprint.fragments.CovidTrackOrderDetailsFragment;
import com.mivavik.arcprint.fragments.MpsOrderDetailsFragment;
import com.mivavik.arcprint.fragments.TrackOrderDetailsFragment;
import com.mivavik.arcprint.notifications.MyFirebaseMessagingService;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.ArcServer;

/**
 * Orders opened from outside the app (push notification, e-mail link): the launch
 * extras lead MainActivity to the order's details, as the server holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** A second launch through the splash screen with this intent's data and extras. */
    private static Intent splashed(Intent launch) throws Exception {
        // The splash is fully set up with the given intent, so its launch extras and data are read
        // exactly as they would be on a real start.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // from the same poll that finds it; a second call would return null.
        AppRun.waitFor("MainActivity started by the splash", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    private static MainActivity main(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for the region config, which the details screens need before they load an order.
        AppRun.waitFor("the region config", () -> Utility.getConfigResultData(main) != null);
        return main;
    }

    /** The push service receiving a data message, as Firebase hands it on. */
    private static Notification pushed(Context context, String customPayload, String body) {
        // An intent with the messaging action and data-message extras; starting the service with
        // it hands it the message the way the messaging library would.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("customPayload", customPayload).putExtra("body", body);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the notification posted most recently, which is the one this message produced.
        return shadowOf(manager).getAllNotifications().get(shadowOf(manager).getAllNotifications().size() - 1);
    }

    @Test
    public void aPushedOrderUpdateNotifiesOnTheOrdersChannelAndTappingItOpensTheOrder() throws Exception {
        // A shop order and a print order for the same user, so one test can reach both details
        // screens.
        OrderJobsTest.shopOrder(601, 6101, "amy@example.com", 6, "Shipped");
        OrderJobsTest.order(601, 6102, "PrintOrder", "amy@example.com", 5, "In production");
        MainActivity first = OrderJobsTest.started();
        OrderJobsTest.signIn(first, 601, "amy@example.com");

        // OrderType 9 in the payload is expected to lead to the shop order screen
        // (CovidTrackOrderDetailsFragment).
        Notification notification = pushed(first, "{\"OrderID\":\"6101\",\"OrderType\":\"9\",\"RequestType\":\"9\",\"Source\":\"Order\"}",
                "Your order 6101 has shipped");
        // The notification's channel ID equals the order ID from the payload.
        assertEquals("6101", notification.getChannelId());
        assertEquals("Your order 6101 has shipped", shadowOf(notification).getContentText());
        // The PendingIntent's saved intent is used as MainActivity's launch intent, which acts out
        // tapping the notification.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        View shop = OrderJobsTest.opened(main(tapped), CovidTrackOrderDetailsFragment.class);
        OrderJobsTest.waitForText(shop, "Status: Shipped");
        assertTrue(MainActivity.isDeeplinkOrNotification);

        // In the background the launcher gets the message's data: the splash screen hands it on.
        Intent launched = splashed(new Intent(Intent.ACTION_MAIN).putExtra("customPayload",
                "{\"OrderID\":\"6102\",\"RequestType\":\"1\",\"Source\":\"Order\"}"));
        // The splash copies the payload's Source into the OrderSource extra of the intent it
        // starts.
        assertEquals("Order", launched.getStringExtra("OrderSource"));
        // With RequestType 1 and no shop type, the print order screen opens with the server's
        // status and order number.
        View print = OrderJobsTest.opened(main(launched), TrackOrderDetailsFragment.class);
        OrderJobsTest.waitForText(print, "Status: In production");
        OrderJobsTest.waitForText(print, "#6102");
    }

    @Test
    public void anEmailLinkIsIgnoredOnTheFirstLaunchThenOpensTheShopOrderItNames() throws Exception {
        OrderJobsTest.shopOrder(611, 6111, "bob@example.com", 7, "Delivered");
        String data = "{\"OrderID\":\"6111\",\"EmailID\":\"bob@example.com\",\"OrderType\":\"9\"}";
        // The order data is JSON, URL-encoded into the link's data query parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("arcapp://order?data=" + URLEncoder.encode(data, StandardCharsets.UTF_8)));

        AppRun.device();
        Intent firstLaunch = splashed(link);
        // On this first launch the splash starts MainActivity without an OrderID extra, so the
        // link is not acted on.
        assertFalse(firstLaunch.hasExtra("OrderID"));
        MainActivity first = main(firstLaunch);
        OrderJobsTest.signIn(first, 611, "bob@example.com");

        Intent launched = splashed(link);
        // On the next launch, after sign-in, the splash extracts OrderID and sets RequestType 9
        // from the data's OrderType.
        assertEquals("6111", launched.getStringExtra("OrderID"));
        assertEquals("9", launched.getStringExtra("RequestType"));
        MainActivity main = main(launched);
        View shop = OrderJobsTest.opened(main, CovidTrackOrderDetailsFragment.class);
        OrderJobsTest.waitForText(shop, "Wash Your Hands poster");
        assertTrue(OrderJobsTest.texts(shop).contains("Status: Delivered"));
        // The static e-mail flag is expected to be false once the order has been opened from the
        // link.
        assertFalse("the link's flag is used up", MainActivity.isEmailClick);
    }

    @Test
    public void theLaunchExtrasChooseTheDetailsScreenByTheOrdersSourceAndType() throws Exception {
        OrderJobsTest.order(621, 6121, "Pickup", "cy@example.com", 32, "Pickup confirmed");
        MainActivity first = OrderJobsTest.started();
        OrderJobsTest.signIn(first, 621, "cy@example.com");
        // Each case below copies this base intent and adds only its own extras.
        Intent base = new Intent(first, MainActivity.class);

        // An e-mail link of any other type: the print / pick-up / quote screen.
        MainActivity linked = main(new Intent(base).putExtra("OrderID", "6121").putExtra("EmailID", "cy@example.com").putExtra("Order_type", "2"));
        OrderJobsTest.waitForText(OrderJobsTest.opened(linked, TrackOrderDetailsFragment.class), "Status: Pickup confirmed");

        // An MPS ticket's notification: the MPS details screen (a supply order).
        MainActivity mps = main(new Intent(base).putExtra("OrderID", "77").putExtra("OrderSource", "MPS").putExtra("RequestType", "Supply"));
        OrderJobsTest.opened(mps, MpsOrderDetailsFragment.class);

        // A notification without an order (a newsletter) stays on the dashboard.
        MainActivity news = main(new Intent(base).putExtra("OrderID", "0").putExtra("OrderSource", "Newsletter"));
        AppRun.waitFor("dashboard", () -> AppRun.shown(news) instanceof com.mivavik.arcprint.fragments.DashboardFragment);
        // Runs any pending main-thread work, so a late navigation away from the dashboard would
        // show up in the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppRun.shown(news) instanceof com.mivavik.arcprint.fragments.DashboardFragment);
    }
}
