package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.activities.PaymentActivity;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.OrderConfirmationFragment;
import com.mivavik.arcprint.fragments.PaymentChooseFragment;
import com.mivavik.arcprint.fragments.PaymentFailedFragment;
import com.mivavik.arcprint.fragments.ReviewOrderFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.ArcServer;
import server.CartRoutes;

/**
 * Checkout (proceed to checkout, review, pay in the USA, order confirmation, failed or
 * cancelled payment) from a guest's cart through sign-in, against the orders, tax rates and gateways the stand-in
 * server keeps. The payment stand-ins never pay: only this test hands the app a paid Braintree result.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    @Before
    public void emptyCart() {
        ArcServer.store().cart(AppRun.DEVICE_ID).clear();
        // The served Razorpay SDK's developer check (before its first checkout it fetches its own page from the web behind
        // an endless loader) counts as done, as on a device where it has run: Checkout.open goes straight to checkout.
        com.razorpay.OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
    }

    /** An account with a complete profile and one saved default address in the state. */
    static int account(String email, String first, String street, String city, String zip, String stateCode, String stateName) {
        int userId = email.hashCode() & 0xffff;
        JsonObject user = new JsonObject();
        user.addProperty("UserID", userId);
        user.addProperty("Email", email);
        user.addProperty("FirstName", first);
        user.addProperty("LastName", "Doe");
        user.addProperty("Phone", "5550100300");
        user.addProperty("Address", street);
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), user);
        ArcServer.store().addUser("seed-" + email, user.deepCopy());
        JsonObject a = new JsonObject();
        a.addProperty("UserDeliveryAddressID", userId);
        a.addProperty("Name", first + " Doe");
        a.addProperty("Address", street);
        a.addProperty("City", city);
        a.addProperty("ZipCode", zip);
        a.addProperty("StateCode", stateCode);
        a.addProperty("StateName", stateName);
        a.addProperty("CountryID", "231");
        a.addProperty("CountryCode", "US");
        a.addProperty("CountryName", "United States");
        a.addProperty("PhoneWork", "5550100300");
        a.addProperty("Email", email);
        a.addProperty("AddressType", 1);
        a.addProperty("IsDefault", true);
        ArcServer.store().addresses("seed-" + email).add(a);
        return userId;
    }

    static Fragment dialog(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** Signs in through the sign-in dialog the checkout gate opened. */
    static void signIn(MainActivity main, String email) throws Exception {
        AppRun.waitFor("the sign-in dialog", () -> dialog(main, NewSignInUpFragment.class) != null && dialog(main, NewSignInUpFragment.class).getView() != null);
        View signIn = dialog(main, NewSignInUpFragment.class).getView().findViewById(R.id.signIn);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        AppRun.waitFor("signed in", () -> dialog(main, NewSignInUpFragment.class) == null);
    }

    /** The guest's cart of the items, Checkout, sign-in → the review screen. */
    static View checkout(MainActivity main, String email, int items, String cartTotal) throws Exception {
        View cart = CartJobsTest.openCart(main, items);
        CartJobsTest.waitForTotal(cart, cartTotal);
        cart.findViewById(R.id.btnCheckout).performClick();
        signIn(main, email);
        return CatalogueJobsTest.shownView(main, ReviewOrderFragment.class);
    }

    static String text(View root, int id) {
        return CatalogueJobsTest.text(root, id);
    }

    static List<JsonObject> orders(int userId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ArcServer.store().orders()) {
            for (JsonObject o : ArcServer.store().orders()) if (o.get("UserID").getAsInt() == userId) out.add(o);
        }
        return out;
    }

    static ShadowActivity.IntentForResult dropIn(MainActivity main) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppRun.waitFor("the Braintree drop-in", () -> {
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if (next.intent.hasExtra("com.braintreepayments.api.dropin.EXTRA_AMOUNT")) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void answerYes() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aGuestChecksOutAfterSigningInReviewsTheTaxedTotalAndOnlyAPaidBraintreeResultConfirmsTheOrder() throws Exception {
        int userId = account("kim@example.com", "Kim", "12 Elm Road", "Los Angeles", "90012", "CA", "California");
        ArcServer.store().taxRates().put("CA", 8.0);
        CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-04", "sz-18x24", "pt-vinyl", 2);
        CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-22", "sz-12x18", "pt-coro", 10);
        MainActivity main = AppRun.start();

        // The gate signs the guest in, the guest's cart becomes the user's, the nearest print center is found.
        View review = checkout(main, "kim@example.com", 2, "$138.50");
        // The address, and AvaTax at California's 8% on 2 x $18 + 10 x $10 less its 10% quantity tier + $12.50 shipping.
        AppRun.waitFor("the tax", () -> "$11.08".equals(text(review, R.id.rtvTaxCharge)));
        assertEquals("$136.00", text(review, R.id.rtvSubtotalValue));
        assertEquals("$12.50", text(review, R.id.rtvShipCharge));
        assertEquals("Kim Doe", text(review, R.id.rtvPersonName));
        assertEquals(2, ArcServer.store().cart(token(main)).size());

        // The Braintree drop-in for the total; cancelled (as the stand-in always is) places no order.
        review.findViewById(R.id.buttonOrder).performClick();
        ShadowActivity.IntentForResult cancelled = dropIn(main);
        String amount = cancelled.intent.getStringExtra("com.braintreepayments.api.dropin.EXTRA_AMOUNT");
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        AppRun.waitFor("the cancel message", () -> main.getString(R.string.fail_ini_pay).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, orders(userId).size());
        assertTrue(AppRun.shown(main) instanceof ReviewOrderFragment);

        // A drop-in result with a nonce, which the server charges for its order.
        review.findViewById(R.id.buttonOrder).performClick();
        ShadowActivity.IntentForResult paid = dropIn(main);
        shadowOf(main).receiveResult(paid.intent, Activity.RESULT_OK, new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT",
                new DropInResult(new PaymentMethodNonce("test-nonce-kim", "Visa"))));
        View confirmation = CatalogueJobsTest.shownView(main, OrderConfirmationFragment.class);
        AppRun.waitFor("the order placed", () -> orders(userId).size() == 1);
        JsonObject order = orders(userId).get(0);
        assertEquals("PAID", order.get("PaymentStatus").getAsString());
        // The review's total is the one the drop-in opened for and the one the server's order holds.
        assertEquals(java.util.Collections.nCopies(3, "$149.58"), List.of(text(review, R.id.rtvTotalValue), "$" + amount, money("$", order)));
        assertEquals(2, order.getAsJsonArray("EmergencyCartItems").size());
        assertTrue(CatalogueJobsTest.texts(confirmation).toString(), CatalogueJobsTest.texts(confirmation).contains(order.get("OrderID").getAsString()));

        // "Continue" → the dashboard; the order is in the user's orders.
        confirmation.findViewById(R.id.buttonConfirmOrder).performClick();
        AppRun.waitFor("the dashboard", () -> AppRun.shown(main) instanceof DashboardFragment);
        android.widget.ListView list = OrderJobsTest.myOrders(main);
        AppRun.waitFor("the order listed", () -> OrderJobsTest.rowWith(list, "#" + order.get("OrderID").getAsString()) >= 0);

        // The order's items; the badges' row has its price, the amount before its quantity tier struck, and its size lines.
        OrderJobsTest.tapRow(list, "#" + order.get("OrderID").getAsString());
        View tracking = OrderJobsTest.opened(main, com.mivavik.arcprint.fragments.CovidTrackOrderDetailsFragment.class);
        RecyclerView items = tracking.findViewById(R.id.rvCartItem);
        AppRun.waitFor("the items", () -> items.getChildCount() == 2);
        // Its totals: the review's subtotal (before the item discount), the item discount to the cent.
        assertEquals(List.of("$136.00", "$10.00"), List.of(text(tracking, R.id.rtvSubtotalValue), text(tracking, R.id.tv_item_discount_amount)));
        View badges = CatalogueJobsTest.texts(items.getChildAt(0)).contains("Name Badge") ? items.getChildAt(0) : items.getChildAt(1);
        assertEquals("Qty: 10 | $90.00 $100.00 (10 x $9.00 each)", text(badges, R.id.rtvPrice));
        android.text.Spanned price = (android.text.Spanned) ((android.widget.TextView) badges.findViewById(R.id.rtvPrice)).getText();
        Object struck = price.getSpans(0, price.length(), android.text.style.StrikethroughSpan.class)[0];
        assertEquals("$100.00", price.subSequence(price.getSpanStart(struck), price.getSpanEnd(struck)).toString());
        assertEquals("Signs\n12 x 18 in\nCoroplast", text(badges, R.id.rtvSize));
    }

    @Test
    public void buyNowPicksTheShippingTierFromTheAmountBeforeItsQuantityDiscountAsTheServersOrderDoes() throws Exception {
        int userId = account("max@example.com", "Max", "9 Broad St", "Newark", "07102", "NJ", "New Jersey");
        ArcServer.store().taxRates().put("NJ", 8.0);
        MainActivity main = AppRun.start();

        // 13 Vinyl Wayfinding Signs: $156.00 (the free tier) before the 10% quantity tier, $140.40 (the $12.50 tier) after.
        View product = CatalogueJobsTest.openProduct(main, "COVID19", "Signs", "Wayfinding Sign");
        CatalogueJobsTest.tapRow(CatalogueJobsTest.list(product, com.mivavik.arcprint.adapters.SpecPapterTypeAdapter.class), "Vinyl");
        ((EditText) product.findViewById(R.id.edt_qty)).setText("13");
        AppRun.waitFor("the price", () -> "$140.40".equals(text(product, R.id.rtvPrice)));
        product.findViewById(R.id.btnBuyNow).performClick();
        signIn(main, "max@example.com");

        // Free shipping and 8% tax on $140.40; the drop-in's amount pays the server's order.
        View review = CatalogueJobsTest.shownView(main, ReviewOrderFragment.class);
        AppRun.waitFor("the tax", () -> "$11.23".equals(text(review, R.id.rtvTaxCharge)));
        review.findViewById(R.id.buttonOrder).performClick();
        ShadowActivity.IntentForResult paid = dropIn(main);
        String amount = paid.intent.getStringExtra("com.braintreepayments.api.dropin.EXTRA_AMOUNT");
        shadowOf(main).receiveResult(paid.intent, Activity.RESULT_OK, new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT",
                new DropInResult(new PaymentMethodNonce("test-nonce-max", "Visa"))));
        AppRun.waitFor("the order placed", () -> orders(userId).size() == 1);
        assertEquals(java.util.Collections.nCopies(3, "$151.63"), List.of(text(review, R.id.rtvTotalValue), "$" + amount, money("$", orders(userId).get(0))));
    }

    /** The server's order total as the app shows it. */
    static String money(String currency, JsonObject order) {
        return currency + String.format(java.util.Locale.US, "%.2f", order.getAsJsonObject("PriceDetails").get("Total").getAsDouble());
    }

    static String token(MainActivity main) {
        return com.mivavik.arcprint.shared.Utility.getUserAccessToken(main);
    }

    @Test
    public void aCancelledCardPageLeadsToTheFailedScreenNotTheConfirmationAndRetryAsksTheServerToPayTheSameOrder() throws Exception {
        int userId = account("lee@example.com", "Lee", "5 Hudson St", "New York", "10013", "NY", "New York");
        ArcServer.store().taxRates().put("NY", 4.0);
        ArcServer.store().gateways().put("NY", "CYBERSOURCE");
        CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-04", "sz-18x24", "pt-vinyl", 1);
        MainActivity main = AppRun.start();
        View review = checkout(main, "lee@example.com", 1, "$25.50");
        AppRun.waitFor("the tax", () -> "$1.02".equals(text(review, R.id.rtvTaxCharge)));
        assertEquals("$26.52", text(review, R.id.rtvTotalValue));

        // New York pays on the hosted card page: the server makes the unpaid order and names the page.
        review.findViewById(R.id.buttonOrder).performClick();
        ShadowActivity shadow = shadowOf(main);
        AppRun.waitFor("the payment page", () -> shadow.peekNextStartedActivity() != null);
        Intent page = shadow.getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), page.getComponent().getClassName());
        AppRun.waitFor("the order", () -> orders(userId).size() == 1);
        JsonObject order = orders(userId).get(0);
        String orderId = order.get("OrderID").getAsString();
        assertEquals("PENDING", order.get("PaymentStatus").getAsString());
        assertEquals(26.52, order.getAsJsonObject("PriceDetails").get("Total").getAsDouble(), 0.001);
        assertEquals(ArcServer.url() + CartRoutes.PAY_PAGE + "?OrderID=" + orderId, page.getStringExtra("paymentUrl"));
        assertEquals(0, ArcServer.store().cart(token(main)).size());

        // The page takes no payment; cancelling it shows the failed (pending) screen, not the confirmation.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, page).setup().get();
        payment.findViewById(R.id.btnCancel).performClick();
        answerYes();
        View failed = CatalogueJobsTest.shownView(main, PaymentFailedFragment.class);
        assertEquals("#" + orderId, text(failed, R.id.rtvOrderId));
        assertEquals("$26.52", text(failed, R.id.rtvTotal));
        assertEquals("PENDING", order.get("PaymentStatus").getAsString());

        // Retry: the same order gets a new card page from the server.
        failed.findViewById(R.id.btnRetryPayment).performClick();
        AppRun.waitFor("the new payment page", () -> shadow.peekNextStartedActivity() != null);
        Intent again = shadow.getNextStartedActivity();
        assertEquals(orderId, again.getStringExtra("OrderId"));
        assertEquals(2, order.get("Attempts").getAsInt());
        assertEquals(1, orders(userId).size());
        assertNotNull(again.getStringExtra("paymentUrl"));

        // The new page posts a pending payment on the WebView's bridge thread: the pending screen with the page's remark.
        PaymentActivity second = Robolectric.buildActivity(PaymentActivity.class, again).setup().get();
        Object bridge = shadowOf((android.webkit.WebView) second.findViewById(R.id.webview)).getJavascriptInterface("Android");
        java.lang.reflect.Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        android.os.HandlerThread javaBridge = new android.os.HandlerThread("JavaBridge");
        javaBridge.start();
        Fragment before = AppRun.shown(main);
        new android.os.Handler(javaBridge.getLooper()).post(() -> {
            try {
                post.invoke(bridge, "{\"_status_code\":200,\"result\":{\"Status\":\"PENDING\",\"Remark\":\"Awaiting the bank\"}}");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        AppRun.waitFor("the pending screen", () -> AppRun.shown(main) != before && AppRun.shown(main) instanceof PaymentFailedFragment
                && AppRun.shown(main).getView() != null);
        javaBridge.quitSafely();
        View pending = AppRun.shown(main).getView();
        assertEquals(main.getString(R.string.payment_pending), text(pending, R.id.rtvPaymentStatus));
        assertEquals("Awaiting the bank", text(pending, R.id.rtvUnableToProcessLabel));
        assertTrue(second.isFinishing());
    }

    /** India's dashboard (the region flag → India → Yes). */
    static void switchToIndia(MainActivity main) throws Exception {
        AppRun.waitFor("the dashboard", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null);
        AppRun.shown(main).getView().findViewById(R.id.img_region_flag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_india).performClick();
        answerYes();
        AppRun.waitFor("India", () -> "en-in".equals(com.mivavik.arcprint.shared.Utility.getRegion(main)) && AppRun.shown(main) instanceof DashboardFragment
                && AppRun.shown(main).getView() != null);
    }

    /** An Indian account (RegionID 2) with its default address in Karnataka, taxed at 18% GST. */
    static int indianAccount(String email, String first) {
        int userId = account(email, first, "12 MG Road", "Bengaluru", "560001", "KA", "Karnataka");
        JsonObject address = ArcServer.store().addresses("seed-" + email).get(0).getAsJsonObject();
        address.addProperty("CountryID", "101");
        address.addProperty("CountryCode", "IN");
        address.addProperty("CountryName", "India");
        ArcServer.store().account(email).getAsJsonObject("user").addProperty("RegionID", 2);
        ArcServer.store().taxRates().put("KA", 18.0);
        return userId;
    }

    /** India's best sellers → the first, the Yard Sign's product screen. */
    static View indianProduct(MainActivity main) throws Exception {
        switchToIndia(main);
        View dashboard = AppRun.shown(main).getView();
        dashboard.findViewById(R.id.best_selling_see_all).performClick();
        View bestSellers = CatalogueJobsTest.shownView(main, com.mivavik.arcprint.fragments.PromoGraphicsFragment.class);
        RecyclerView best = CatalogueJobsTest.list(bestSellers, com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter.class);
        AppRun.waitFor("India's best sellers", () -> laidOut(best) > 0);
        assertTrue(CatalogueJobsTest.texts(best.getChildAt(0)).toString(), CatalogueJobsTest.texts(best.getChildAt(0)).contains("Yard Sign"));
        ((ViewGroup) best.getChildAt(0)).getChildAt(0).performClick();
        View product = CatalogueJobsTest.shownView(main, com.mivavik.arcprint.fragments.ProductSpecificationFragment.class);
        AppRun.waitFor("the product's price", () -> "\u20b9450.00".equals(text(product, R.id.rtvPrice)));
        return product;
    }

    /** In India: a best seller's Buy now of three A2 (₹2100, in the top shipping tier, which has no upper bound),
     * the gate's sign-in, the buy-now review (free Standard shipping, GST at 18% on 2100, split CGST + SGST), Place order →
     * the region's gateways listed. */
    static RecyclerView buyNowInIndia(MainActivity main, String email) throws Exception {
        View product = indianProduct(main);
        CatalogueJobsTest.tapRow(CatalogueJobsTest.list(product, com.mivavik.arcprint.adapters.SpecItemSizeAdapter.class), "A2");
        AppRun.waitFor("the A2 price", () -> "\u20b9700.00".equals(text(product, R.id.rtvPrice)));
        ((EditText) product.findViewById(R.id.edt_qty)).setText("3");
        product.findViewById(R.id.btnBuyNow).performClick();
        signIn(main, email);
        View review = CatalogueJobsTest.shownView(main, ReviewOrderFragment.class);
        AppRun.waitFor("the buy-now item", () -> ArcServer.store().buyNowCart(token(main)).size() == 1);
        assertEquals(0, ArcServer.store().cart(token(main)).size());
        AppRun.waitFor("the GST", () -> "\u20b9378.00".equals(text(review, R.id.tv_gov_tax_amount)));
        assertEquals("\u20b92478.00", text(review, R.id.rtvTotalValue));
        assertEquals(View.VISIBLE, review.findViewById(R.id.llShipping).getVisibility());
        review.findViewById(R.id.buttonOrder).performClick();
        return gateways(main);
    }

    /** The chooser's gateway rows, laid out. */
    static RecyclerView gateways(MainActivity main) throws Exception {
        View choose = CatalogueJobsTest.shownView(main, PaymentChooseFragment.class);
        RecyclerView gateways = choose.findViewById(R.id.rvPaymentMethod);
        AppRun.waitFor("the gateways", () -> laidOut(gateways) == 2);
        return gateways;
    }

    /** The list's child count after a frame (layout runs on the Choreographer's frame). */
    static int laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return list.getChildCount();
    }

    /** Taps a gateway row (its tap target inside the card's wrapper). */
    static void choose(RecyclerView gateways, int row) {
        ((ViewGroup) ((ViewGroup) gateways.getChildAt(row)).getChildAt(0)).getChildAt(0).performClick();
    }

    /** A finger's tap at the view's centre, handed down from the window as a touch is. */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /** The served Razorpay SDK's checkout screen, which Checkout.open starts for a result; its OPTIONS as the app gave them. */
    static ShadowActivity.IntentForResult razorpay(MainActivity main) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppRun.waitFor("the Razorpay checkout", () -> {
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                if ("com.razorpay.CheckoutActivity".equals(next.intent.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Answers the Razorpay checkout screen as it answers its caller: a result code (1 paid) and its RESULT JSON. */
    static void answer(MainActivity main, ShadowActivity.IntentForResult checkout, int resultCode, String result) {
        shadowOf(main).receiveResult(checkout.intent, resultCode, new Intent().putExtra("RESULT", result));
    }

    @Test
    public void buyNowInIndiaReviewsTheGstAndAnUnpaidRazorpayResultLeadsToTheFailedScreenWhoseRetryTakesAnotherGateway() throws Exception {
        int userId = indianAccount("ravi@example.com", "Ravi");
        MainActivity main = AppRun.start();
        RecyclerView gateways = buyNowInIndia(main, "ravi@example.com");

        // Razorpay gets the server's order; the SDK's checkout opens on it and answers cancelled.
        choose(gateways, 0);
        ShadowActivity.IntentForResult checkout = razorpay(main);
        JsonObject order = orders(userId).get(0);
        String orderId = order.get("OrderID").getAsString();
        assertEquals("\u20b92478.00", money("\u20b9", order));
        assertEquals("RAZORPAY", order.get("PaymentMethod").getAsString());
        JSONObject options = new JSONObject(checkout.intent.getStringExtra("OPTIONS"));
        assertEquals(order.get("GatewayOrderId").getAsString(), options.getString("order_id"));
        answer(main, checkout, 0, "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\","
                + "\"reason\":\"payment_cancelled\",\"metadata\":{\"order_id\":\"" + options.getString("order_id") + "\"}}}");

        // The failed screen with the server's order number and the gateway's words, not the confirmation; the server
        // records the failure.
        View failed = CatalogueJobsTest.shownView(main, PaymentFailedFragment.class);
        assertEquals("#" + orderId, text(failed, R.id.rtvOrderId));
        assertEquals("\u20b92478.00", text(failed, R.id.rtvTotal));
        assertEquals(main.getString(R.string.payment_failed) + "\n\nPayment processing cancelled by user", text(failed, R.id.rtvPaymentStatus));
        AppRun.waitFor("the failure recorded", () -> "FAILED".equals(order.get("PaymentStatus").getAsString()));

        // Retry: the gateways that allow it; Cashfree gets a new gateway order for the same order and its checkout opens on it.
        failed.findViewById(R.id.btnRetryPayment).performClick();
        choose(gateways(main), 1);
        Intent[] started = new Intent[1];
        AppRun.waitFor("the Cashfree checkout", () -> {
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.cashfree.")) started[0] = next;
            }
            return started[0] != null;
        });
        Intent cashfree = started[0];
        assertEquals("CASHFREE", order.get("PaymentMethod").getAsString());
        assertEquals(2, order.get("Attempts").getAsInt());
        assertEquals(orderId, cashfree.getStringExtra("order_id"));
        assertEquals("token_" + orderId, cashfree.getStringExtra("order_token"));
        assertEquals(1, orders(userId).size());

        // Cashfree's checkout (a stand-in: nothing pays) answers failed: the failed screen again, the failure at the server.
        AppRun.waitFor("the Cashfree failure recorded", () -> ArcServer.store().requests().stream()
                .filter(c -> c.path.endsWith("api/checkout/postPayment/failed")).count() == 2);
        assertEquals("#" + orderId, text(CatalogueJobsTest.shownView(main, PaymentFailedFragment.class), R.id.rtvOrderId));
        assertEquals("FAILED", order.get("PaymentStatus").getAsString());
    }

    @Test
    public void aPaidRazorpayResultInIndiaConfirmsTheOrderTheServerCountsPaidAndContinueGoesHome() throws Exception {
        int userId = indianAccount("asha@example.com", "Asha");
        CartRoutes.put(AppRun.DEVICE_ID, "en-in", "in-tpl-04", "sz-a3", "pt-sunboard", 14);
        CartRoutes.put(AppRun.DEVICE_ID, "en-in", "in-tpl-02", "sz-a2", "pt-sunboard", 3);
        MainActivity main = AppRun.start();

        // In India, a product's toolbar cart; 14 x 450 less 5% + 3 x 700 = ₹8085 is in the top tier, whose free shipping reads as the region's word.
        indianProduct(main);
        main.findViewById(R.id.ivCovidCart).performClick();
        View cart = CatalogueJobsTest.shownView(main, com.mivavik.arcprint.fragments.MyCartListFragment.class);
        CartJobsTest.waitForTotal(cart, "\u20b98085.00");
        assertEquals("Free", text(cart, R.id.textView_shipping_amount));
        cart.findViewById(R.id.btnCheckout).performClick();
        signIn(main, "asha@example.com");

        // GST at 18% on 8085; Express (₹150) shows in the Shipping row and is taxed too: 18% of 8235.
        // Razorpay gets the server's order, chosen by a touch on its row's checkbox.
        View review = CatalogueJobsTest.shownView(main, ReviewOrderFragment.class);
        AppRun.waitFor("the GST", () -> "\u20b91455.30".equals(text(review, R.id.tv_gov_tax_amount)));
        CatalogueJobsTest.tapRow(CatalogueJobsTest.list(review, com.mivavik.arcprint.adapters.ShippingTypeAdapter.class), "Express");
        assertEquals("\u20b9150.00", text(review, R.id.rtvShipCharge));
        AppRun.waitFor("the GST with Express", () -> "\u20b91482.30".equals(text(review, R.id.tv_gov_tax_amount)));
        review.findViewById(R.id.buttonOrder).performClick();
        touch(gateways(main).getChildAt(0).findViewById(R.id.cbSelect));
        ShadowActivity.IntentForResult checkout = razorpay(main);
        JsonObject order = orders(userId).get(0);
        String orderId = order.get("OrderID").getAsString();
        // The review's total is the amount Razorpay opens for (in paise, 9717.30 x 100 rounded) and the one the server's order holds.
        int paise = new JSONObject(checkout.intent.getStringExtra("OPTIONS")).getInt("amount");
        assertEquals(java.util.Collections.nCopies(3, "\u20b99717.30"), List.of(text(review, R.id.rtvTotalValue),
                String.format(java.util.Locale.US, "\u20b9%.2f", paise / 100.0), money("\u20b9", order)));

        // Only this test pays: the SDK's checkout answers with a payment id and signature for the server's Razorpay
        // order; the app asks the server for the order's payment status, which counts it paid.
        String razorpayOrder = new JSONObject(checkout.intent.getStringExtra("OPTIONS")).getString("order_id");
        answer(main, checkout, 1, "{\"razorpay_payment_id\":\"pay_test_asha\",\"razorpay_order_id\":\"" + razorpayOrder
                + "\",\"razorpay_signature\":\"sig_test_asha\"}");
        View confirmation = CatalogueJobsTest.shownView(main, OrderConfirmationFragment.class);
        assertEquals("PAID", order.get("PaymentStatus").getAsString());
        assertEquals(orderId, text(confirmation, R.id.rtvOrderNumber));
        assertEquals(View.GONE, confirmation.findViewById(R.id.rtvShippingCost).getVisibility());

        // "Continue" → the dashboard; the order is in the user's orders.
        confirmation.findViewById(R.id.buttonConfirmOrder).performClick();
        AppRun.waitFor("the dashboard", () -> AppRun.shown(main) instanceof DashboardFragment);
        android.widget.ListView list = OrderJobsTest.myOrders(main);
        AppRun.waitFor("the order listed", () -> OrderJobsTest.rowWith(list, "#" + orderId) >= 0);
        assertEquals(1, orders(userId).size());

        // The order's GST, delivered in the print center's state (Karnataka), as CGST and SGST rows; its shipping type's
        // name and its discount (the 5% off 6300) with two decimals.
        OrderJobsTest.tapRow(list, "#" + orderId);
        View tracking = OrderJobsTest.opened(main, com.mivavik.arcprint.fragments.CovidTrackOrderDetailsFragment.class);
        AppRun.waitFor("the items", () -> ((RecyclerView) tracking.findViewById(R.id.rvCartItem)).getChildCount() == 2);
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), List.of(tracking.findViewById(R.id.rel_tax_cgst).getVisibility(),
                tracking.findViewById(R.id.rel_tax_sgst).getVisibility(), tracking.findViewById(R.id.rel_tax_igst).getVisibility(), tracking.findViewById(R.id.rel_tax).getVisibility()));
        assertEquals(List.of("\u20b9741.15", "\u20b9741.15", "Express", "-\u20b9315.00"), List.of(text(tracking, R.id.rtvTaxChargeCgst),
                text(tracking, R.id.rtvTaxChargeSgst), text(tracking, R.id.rtvShipping), text(tracking, R.id.rtv_discount_amount)));
    }
}
