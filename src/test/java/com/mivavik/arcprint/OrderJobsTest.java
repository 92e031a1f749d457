/*
 * Tests of the orders tab and its detail screens, run against an ArcServer store that holds orders
 * built by the static helpers here, which OrderEntryJobsTest also calls. Orders go into the store
 * through order and shopOrder, and signIn puts a session token both in the store and in the MyPref
 * preferences. Poll helpers (started, opened, waitForText) wait through AppRun, and rows, rowWith
 * and tapRow read and click ListView rows by their text. asked searches the server's request log.
 * Each test uses its own user and order IDs because the store is not cleared between tests.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivavik.arcprint.activities.TrackOrderSearchActivity;
import com.mivavik.arcprint.fragments.CovidTrackOrderDetailsFragment;
import com.mivavik.arcprint.fragments.GuestViewFragment;
import com.mivavik.arcprint.fragments.TrackOrderDetailsFragment;
import com.mivavik.arcprint.fragments.TrackOrderFragment;
import com.mivavik.arcprint.fragments.ViewSentItemFragment;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.ArcServer;

/**
 * Orders and tracking (history, search, print/pick-up/quote order, shop order,
 * guest tracking, sent-files mail) against the stand-in server's order list; the
 * notification and e-mail link entries are in OrderEntryJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    // ---- orders made up for a test ----

    static JsonObject step(int id, String desc, String date, boolean current) {
        JsonObject step = new JsonObject();
        step.addProperty("OrderStatusID", id);
        step.addProperty("OrderStatusDesc", desc);
        step.addProperty("OrderStatusChangedDate", date);
        step.addProperty("CurrentStatus", current);
        step.addProperty("isAvailable", true);
        return step;
    }

    /** An order of a user at the Downtown print center, placed then moved to the status given. */
    static JsonObject order(int userId, int orderId, String type, String email, int statusId, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("UserID", userId);
        o.addProperty("OrderID", orderId);
        o.addProperty("OrderType", type);
        o.addProperty("Email", email);
        // The order day is 10 plus the order ID's last digit, so 5103 gives day 13 and orders in
        // one test get different dates.
        o.addProperty("OrderDate", "2024-05-" + (10 + orderId % 10) + "T10:00:00.000Z");
        o.addProperty("OrderDueDate", "2024-06-01T10:00:00.000Z");
        o.addProperty("Ordered_By", "Tess Buyer");
        o.addProperty("BranchName", "ARC Downtown");
        o.addProperty("PartnerDesc", "App");
        JsonArray steps = new JsonArray();
        // Every order has the same placed step followed by the requested status as the current
        // one, so the history is always two steps.
        steps.add(step(1, "Order placed", "2024-05-10T10:00:00.000Z", false));
        steps.add(step(statusId, status, "2024-05-11T10:00:00.000Z", true));
        o.add("TrackingStatus", steps);
        JsonObject psp = new JsonObject();
        psp.addProperty("BranchName", "ARC Downtown");
        psp.addProperty("BranchAddress", "5 Market St");
        psp.addProperty("BranchCity", "Springfield");
        psp.addProperty("BranchPhone", "5550100999");
        psp.addProperty("ManagerName", "Mona Manager");
        psp.addProperty("CountryCode", "US");
        psp.addProperty("StateCode", "IL");
        o.add("PSPInfo", psp);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("DeliveryOption", "9");
        delivery.addProperty("DestFirstName", "Tess");
        delivery.addProperty("DestLastName", "Buyer");
        delivery.addProperty("DestAddress1", "12 Elm Road");
        delivery.addProperty("DestCity", "Springfield");
        delivery.addProperty("DestPhone", "5550100111");
        delivery.addProperty("ShippingTypeName", "Standard");
        o.add("DeliveryDetails", delivery);
        // Returns the object that was added, so callers such as shopOrder and the quote test can
        // attach more fields to it.
        ArcServer.store().orders().add(o);
        return o;
    }

    /** A shop (cart) order: two posters, its prices and billing address. */
    static JsonObject shopOrder(int userId, int orderId, String email, int statusId, String status) {
        // A shop order is an EmergencyOrder-type order with cart items, prices and a billing
        // address.
        JsonObject o = order(userId, orderId, "EmergencyOrder", email, statusId, status);
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("ItemName", "Wash Your Hands poster");
        // Price is ItemPrice times Quantity: 12.0 × 2 = 24.0, which equals SubTotal.
        item.addProperty("Price", 24.0);
        item.addProperty("ItemPrice", 12.0);
        item.addProperty("Quantity", 2);
        item.addProperty("OrderID", orderId);
        items.add(item);
        o.add("EmergencyCartItems", items);
        JsonObject price = new JsonObject();
        price.addProperty("SubTotal", 24.0);
        price.addProperty("ShippingCharges", 5.0);
        // Total = subtotal 24 + shipping 5 + tax 2 = 31, shown as "$31.00" in the pending shop
        // order test.
        price.addProperty("Total", 31.0);
        JsonObject tax = new JsonObject();
        tax.addProperty("totalTax", 2.0);
        price.add("TaxBreakup", tax);
        o.add("PriceDetails", price);
        JsonObject billing = new JsonObject();
        billing.addProperty("Name", "Tess Buyer");
        billing.addProperty("Address", "12 Elm Road");
        o.add("BillingAddress", billing);
        return o;
    }

    /** A signed-in user, as sign-in leaves the app: the server's session and MyPref. */
    static void signIn(MainActivity main, int userId, String email) {
        // The token is unique per user ID, so sessions from different tests do not collide in the
        // store.
        String token = "orders-token-" + userId;
        JsonObject user = new JsonObject();
        user.addProperty("UserID", userId);
        user.addProperty("Email", email);
        user.addProperty("FullName", "Tess Buyer");
        ArcServer.store().addUser(token, user);
        // commit writes synchronously, so the app sees the session as soon as the next step runs,
        // with no sign-in screen involved.
        main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString(Utility.USER_ACCESS_TOKEN, token)
                .putString(Utility.IS_USER, "Yes").putString(Utility.USER_EMAIL, email).commit();
    }

    static MainActivity started() throws Exception {
        MainActivity main = AppRun.start();
        AppRun.waitFor("the region config", () -> Utility.getConfigResultData(main) != null);
        return main;
    }

    static View opened(MainActivity main, Class<? extends Fragment> type) throws Exception {
        // Waits for both the fragment type and its view, because callers search the returned
        // view's texts right away.
        AppRun.waitFor(type.getSimpleName(), () -> type.isInstance(AppRun.shown(main)) && AppRun.shown(main).getView() != null);
        return AppRun.shown(main).getView();
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // AppRun.texts gathers the texts under root into out, in the order it walks the views.
        AppRun.texts(root, out);
        return out;
    }

    static void waitForText(View root, String text) throws Exception {
        AppRun.waitFor("\"" + text + "\" shown", () -> texts(root).contains(text));
    }

    /** The rows a ListView's adapter holds, each as its texts. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        // The adapter is checked on each pass, so a list that has none yields an empty result
        // instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row for every position, so rows
            // that are not on screen are read too.
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    static int rowWith(ListView list, String text) {
        List<List<String>> rows = rows(list);
        // Returns the first row whose texts include the given text, or -1 when none does.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
    }

    static void tapRow(ListView list, String text) throws Exception {
        AppRun.waitFor("row " + text, () -> rowWith(list, text) >= 0);
        int row = rowWith(list, text);
        // performItemClick passes the row's view and its position as both position and id, acting
        // out a tap that the list's item listener receives.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Signed in, the orders tab: My print orders listed from the server. */
    static ListView myOrders(MainActivity main) throws Exception {
        // For a signed-in user the Track tab opens TrackOrderFragment; a guest gets
        // GuestViewFragment, as the guest test shows.
        main.findViewById(R.id.rtvTabTrack).performClick();
        View track = opened(main, TrackOrderFragment.class);
        return track.findViewById(R.id.rvOrders);
    }

    static boolean asked(String pathEnd, String needle) {
        for (ArcServer.Call call : ArcServer.store().requests()) {
            // The body is joined with the query's string form, so a needle can match either a body
            // field or a query parameter such as Page=1.
            if (call.path.endsWith(pathEnd) && (call.body + call.query).contains(needle)) return true;
        }
        return false;
    }


    @Test
    public void myOrdersListTheUsersOrdersFromTheServerAndTheFilterKeepsTheTypesTicked() throws Exception {
        order(501, 5101, "PrintOrder", "tess@example.com", 5, "In production");
        order(501, 5102, "Pickup", "tess@example.com", 28, "Pickup requested");
        order(501, 5103, "QuoteRequest", "tess@example.com", 21, "Quote requested");
        // User 502's order must not be listed for user 501.
        order(502, 5201, "PrintOrder", "other@example.com", 5, "In production");
        MainActivity main = started();
        signIn(main, 501, "tess@example.com");

        ListView list = myOrders(main);
        AppRun.waitFor("the user's three orders", () -> rows(list).size() == 3);
        assertTrue(rows(list).toString(), rowWith(list, "#5101") >= 0 && rowWith(list, "#5102") >= 0 && rowWith(list, "#5103") >= 0);
        assertTrue(rows(list).get(rowWith(list, "#5102")).contains("Pickup requested"));
        // The list is loaded from the server's first page.
        assertTrue(asked("api/order/get", "Page=1"));

        // The type filter: only print orders stay.
        main.findViewById(R.id.fab_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.chkPickup)).setChecked(false);
        ((CheckBox) filter.findViewById(R.id.chkQuotes)).setChecked(false);
        filter.findViewById(R.id.btnApplyFilter).performClick();
        AppRun.waitFor("print orders only", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("#5101"));

        // The MPS tab opens (its tickets are the MPS service's), and the sent-files tab asks the server.
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        AppRun.waitFor("MPS tab", () -> tabs.getSelectedTabPosition() == 1);
        // The filter button is hidden on the MPS tab.
        assertEquals(View.GONE, main.findViewById(R.id.fab_filter).getVisibility());
        tabs.getTabAt(2).select();
        // The sent-files tab sends its request with a data parameter.
        AppRun.waitFor("sent files asked", () -> asked("api/sendfile/mail/sent/get", "data"));
    }


    @Test
    public void theSearchFiltersTheListAndItsSearchKeyAsksTheServerThenThePickedOrderOpens() throws Exception {
        order(511, 5111, "PrintOrder", "sam@example.com", 5, "In production");
        order(511, 5112, "Pickup", "sam@example.com", 28, "Pickup requested");
        // A shop order as the checkout records it: its print center only in PSPInfo, no due date.
        JsonObject shop = shopOrder(511, 5114, "sam@example.com", 24, "Payment pending");
        // Without BranchName and OrderDueDate the order is still expected in the list and in the
        // search.
        shop.remove("BranchName");
        shop.remove("OrderDueDate");
        MainActivity main = started();
        signIn(main, 511, "sam@example.com");
        ListView orders = myOrders(main);
        AppRun.waitFor("three orders", () -> rows(orders).size() == 3);

        main.findViewById(R.id.ivCovidSearch).performClick();
        // The search is started for a result; Robolectric does not launch it, so it is built here
        // from the recorded intent.
        Intent searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        TrackOrderSearchActivity search = Robolectric.buildActivity(TrackOrderSearchActivity.class, searchIntent).setup().get();
        ListView found = search.findViewById(R.id.list);
        EditText key = search.findViewById(R.id.edtSearch);
        // Typing filters the rows already loaded: "pickup" matches only 5112 and "payment" matches
        // only the pending shop order 5114.
        key.setText("pickup");
        AppRun.waitFor("the pick-up only", () -> rows(found).size() == 1 && rowWith(found, "#5112") == 0);
        key.setText("payment");
        AppRun.waitFor("the shop order only", () -> rows(found).size() == 1 && rowWith(found, "#5114") == 0);
        key.setText("pickup");

        // An order placed since the list loaded: only the server knows it.
        order(511, 5113, "Pickup", "sam@example.com", 32, "Pickup confirmed");
        // The search key queries the server, which then returns both pick-ups, 5112 and 5113.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor("the server's pick-ups", () -> rows(found).size() == 2 && rowWith(found, "#5113") >= 0);

        tapRow(found, "#5113");
        assertTrue(search.isFinishing());
        // The search activity's result is handed back to main by hand, which triggers opening the
        // chosen order.
        shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        View details = opened(main, TrackOrderDetailsFragment.class);
        waitForText(details, "Status: Pickup confirmed");
        assertTrue(texts(details).contains("#5113"));
    }


    @Test
    public void aQuoteOrdersStepsPrintCenterAndQuoteFileComeFromTheServerAndTheQuoteDownloads() throws Exception {
        JsonObject quote = order(521, 5121, "QuoteRequest", "una@example.com", 30, "Quote approved");
        // The quote file's bytes are served from the store under the key quote5121, which the
        // DownloadURL below points to.
        byte[] file = "%PDF quote 5121".getBytes(StandardCharsets.UTF_8);
        ArcServer.store().images().put("quote5121", file);
        JsonArray quotes = new JsonArray();
        JsonObject attachment = new JsonObject();
        attachment.addProperty("OrderAttachmentID", 1);
        attachment.addProperty("FileName", "quote-5121.pdf");
        attachment.addProperty("DownloadURL", ArcServer.url() + "/img/quote5121/quote-5121.pdf");
        quotes.add(attachment);
        quote.add("QUOTATION", quotes);
        // DeliveryHistory supplies the "Quoted by" and "Comment" lines expected on the details
        // screen.
        JsonObject history = new JsonObject();
        history.addProperty("FirstName", "Quinn");
        history.addProperty("DeliveryNotes", "Valid 30 days");
        quote.add("DeliveryHistory", history);
        MainActivity main = started();
        signIn(main, 521, "una@example.com");

        tapRow(myOrders(main), "#5121");
        View details = opened(main, TrackOrderDetailsFragment.class);
        waitForText(details, "Status: Quote approved");
        AppRun.waitFor("the order's details", () -> texts(details).containsAll(List.of("ARC Downtown", "5 Market St", "Mona Manager",
                "5550100999", "Tess Buyer", "12 Elm Road", "Quoted by : Quinn", "Comment : Valid 30 days")));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llPODDetails).getVisibility());

        details.findViewById(R.id.rtvProfDelivery).performClick();
        // The popup is reached through the fragment's static tContext reference.
        PopupWindow popup = TrackOrderDetailsFragment.tContext.popup;
        ListView files = popup.getContentView().findViewById(R.id.lvProfs);
        assertEquals("quote-5121.pdf", texts(files.getAdapter().getView(0, null, files)).get(0));
        files.getAdapter().getView(0, null, files).findViewById(R.id.ivDownload).performClick();

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // The request IDs are not returned to the test, so IDs from 0 to 99 are tried until one
        // holds a request.
        for (long id = 0; request == null && id < 100; id++) request = shadowOf(downloads).getRequest(id);
        String url = shadowOf(request).getUri().toString();
        assertEquals(attachment.get("DownloadURL").getAsString(), url);
        // Fetching the URL checks that it really serves the stored bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(new String(file, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }


    @Test
    public void aPendingShopOrderShowsItsItemsAndTotalAndRetryingAsksTheServerToPayItAgain() throws Exception {
        shopOrder(531, 5131, "vic@example.com", 24, "Payment pending");
        MainActivity main = started();
        signIn(main, 531, "vic@example.com");

        tapRow(myOrders(main), "#5131");
        View details = opened(main, CovidTrackOrderDetailsFragment.class);
        waitForText(details, "Wash Your Hands poster");
        // The center has no display name: its branch name stands in.
        assertEquals("ARC Downtown", ((android.widget.TextView) details.findViewById(R.id.rtvPCTitle)).getText().toString());
        List<String> shown = texts(details);
        // "1 Items" counts cart lines, not quantity: one line with quantity 2.
        assertTrue(shown.toString(), shown.contains("1 Items") && shown.contains("Status: Payment pending"));
        assertEquals("$31.00", ((android.widget.TextView) details.findViewById(R.id.rtvTotalValue)).getText().toString());
        View retry = details.findViewById(R.id.rtvRetryPayment);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // The repayment request carries the order ID as a JSON string.
        AppRun.waitFor("the repayment asked for", () -> asked("api/checkout/repayment/request", "\"OrderID\":\"5131\""));
    }


    @Test
    public void aGuestTracksByOrderNumberAndEmailAndAWrongPairIsRefusedWithTheServersMessage() throws Exception {
        order(541, 5141, "PrintOrder", "wes@example.com", 6, "Shipped");
        shopOrder(541, 5142, "wes@example.com", 7, "Delivered");
        MainActivity main = started();

        main.findViewById(R.id.rtvTabTrack).performClick();
        View guest = opened(main, GuestViewFragment.class);
        EditText number = guest.findViewById(R.id.edtTrackOrder), email = guest.findViewById(R.id.edtEmail);
        number.setText("5141");
        // Right order number but wrong e-mail: the server's message comes back as a toast and the
        // guest screen stays.
        email.setText("someone@example.com");
        guest.findViewById(R.id.btnTrackOrder).performClick();
        AppRun.waitFor("refused", () -> ShadowToast.getLatestToast() != null
                && "No order #5141 was found for this e-mail address".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppRun.shown(main) instanceof GuestViewFragment);

        // The sealed pair as the server received it.
        number.setText("5141");
        // The e-mail differs from the stored one only in case, and the order still opens.
        email.setText("Wes@example.com");
        guest.findViewById(R.id.btnTrackOrder).performClick();
        View details = opened(main, TrackOrderDetailsFragment.class);
        waitForText(details, "Status: Shipped");
        String sealed = "";
        // Keeps the last details call, the one just made, and reads its data parameter.
        for (ArcServer.Call call : ArcServer.store().requests()) if (call.path.endsWith("api/order/details")) sealed = call.query.get("data");
        // ArcServer.decrypt reads the sealed parameter, showing the pair exactly as typed, capital
        // W included.
        JsonObject pair = JsonParser.parseString(ArcServer.decrypt(sealed)).getAsJsonObject();
        assertEquals("5141", pair.get("OrderID").getAsString());
        assertEquals("Wes@example.com", pair.get("Email").getAsString());

        // A shop order opens its own screen.
        main.findViewById(R.id.rtvTabTrack).performClick();
        View again = opened(main, GuestViewFragment.class);
        ((EditText) again.findViewById(R.id.edtTrackOrder)).setText("5142");
        ((EditText) again.findViewById(R.id.edtEmail)).setText("wes@example.com");
        // A shop order number opens the shop details screen instead of the print one.
        again.findViewById(R.id.btnTrackOrder).performClick();
        waitForText(opened(main, CovidTrackOrderDetailsFragment.class), "Wash Your Hands poster");
    }


    @Test
    public void theSentFilesTabListsTheUsersMailsAndOneOpensWithItsRecipientsMessageAndFiles() throws Exception {
        JsonObject mail = new JsonObject();
        mail.addProperty("UserID", 551);
        mail.addProperty("OrderID", 5151);
        // A sent mail is stored in the orders list with type SENT, together with its recipients
        // and attachments.
        mail.addProperty("OrderType", "SENT");
        mail.addProperty("OrderDate", "2024-05-12T09:00:00.000Z");
        mail.addProperty("From", "xena@example.com");
        mail.addProperty("To", "print@example.com");
        mail.addProperty("Subject", "Site plans rev B");
        mail.addProperty("Message", "Please print two sets.");
        mail.addProperty("OrderStatusID", 3);
        JsonArray recipients = new JsonArray();
        recipients.add("print@example.com");
        recipients.add("boss@example.com");
        mail.add("Recipients", recipients);
        JsonArray files = new JsonArray();
        for (String name : new String[]{"plan-a.pdf", "plan-b.pdf"}) {
            JsonObject f = new JsonObject();
            f.addProperty("FileName", name);
            f.addProperty("FileSize", "1 MB");
            f.addProperty("DownloadURL", ArcServer.url() + "/img/" + name);
            files.add(f);
        }
        mail.add("Attachments", files);
        ArcServer.store().orders().add(mail);
        MainActivity main = started();
        signIn(main, 551, "xena@example.com");

        ListView list = myOrders(main);
        // No print orders: the search opens on an empty list.
        AppRun.waitFor("no print orders", () -> rows(list).isEmpty());
        // Lets pending work finish before opening the search, so it starts from the loaded, empty
        // list.
        AppRun.settle();
        main.findViewById(R.id.ivCovidSearch).performClick();
        Intent searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        TrackOrderSearchActivity search = Robolectric.buildActivity(TrackOrderSearchActivity.class, searchIntent).setup().get();
        assertTrue(rows(search.findViewById(R.id.list)).isEmpty());
        search.finish();

        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        // The sent-files tab fills the same ListView with this user's mail.
        AppRun.waitFor("the sent mail listed", () -> rows(list).size() == 1 && rowWith(list, "Site plans rev B") == 0);
        tapRow(list, "Site plans rev B");

        View sent = opened(main, ViewSentItemFragment.class);
        waitForText(sent, "Please print two sets.");
        List<String> shown = texts(sent);
        assertTrue(shown.toString(), shown.contains("Site plans rev B") && shown.contains("xena@example.com") && shown.contains("2 Files"));
        // Both recipients are listed in the recycler.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) sent.findViewById(R.id.rvRecipientList)).getAdapter().getItemCount());
        // Opening the mail fetches its details from the server.
        assertTrue(asked("api/sendfile/mail/details", "data"));
    }

    // ---- rules ----

    @Test
    public void anOrderTheServerRefusesSwitchesToGuestTrackingAndTheTabFollowsTheSignIn() throws Exception {
        // The order belongs to user 562, while the app signs in as user 561.
        order(562, 5162, "PrintOrder", "yan@example.com", 5, "In production");
        MainActivity main = started();
        signIn(main, 561, "zoe@example.com");
        // Signed in, the tab opens my orders (empty here); signed out, guest tracking.
        myOrders(main);
        assertFalse(AppRun.shown(main) instanceof GuestViewFragment);

        // Someone else's order: the server's message, then guest tracking.
        main.loadFragment(TrackOrderDetailsFragment.newInstance("5162", "", 0, "PrintOrder", true));
        opened(main, TrackOrderDetailsFragment.class);
        // The server's refusal appears as a dialog; the wait also requires that dialog to be
        // showing.
        AppRun.waitFor("the server's message", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("No order #5162 was found for this e-mail address"));
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(texts(message.getWindow().getDecorView()).contains("No order #5162 was found for this e-mail address"));
        // button1 is the dialog's positive button; pressing it switches to guest tracking.
        message.findViewById(android.R.id.button1).performClick();
        opened(main, GuestViewFragment.class);
    }
}
