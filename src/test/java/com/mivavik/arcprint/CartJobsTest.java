/*
 * Checks a guest's cart screen against the carts ArcServer keeps and prices for AppRun.DEVICE_ID:
 * listing with the server's subtotal, shipping and total, quantity and remove, typed and listed
 * promo codes, and editing an item through its product screen. Each test seeds items with
 * CartRoutes.put before AppRun.start, so the app loads them on its first cart request, then opens
 * the cart from the safety graphics screen's toolbar cart icon. After each tap it waits until both
 * the server's stored cart and the shown amounts reach the expected values, since the app talks to
 * the server asynchronously.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivavik.arcprint.adapters.MyCartItemAdapter;
import com.mivavik.arcprint.adapters.PromoCodeListAdapter;
import com.mivavik.arcprint.fragments.MyCartListFragment;
import com.mivavik.arcprint.fragments.ProductSpecificationFragment;
import com.mivavik.arcprint.fragments.PromoCodeListDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ArcServer;
import server.CartRoutes;

/**
 * The cart (the cart, quantity and remove, promo codes, edit a cart item) of a guest, reached
 * from the toolbar cart, against the carts the stand-in server keeps and prices.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * One server serves every test of the class; emptyCart below keeps the tests from seeing each
     * other's items.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /**
     * Runs before each test so a test only sees the items it seeds itself.
     */
    @Before
    public void emptyCart() {
        ArcServer.store().cart(AppRun.DEVICE_ID).clear();
    }

    /**
     * The server's live list for this device: reading it inside waitFor sees changes the app
     * makes.
     */
    static List<JsonObject> cart() {
        return ArcServer.store().cart(AppRun.DEVICE_ID);
    }

    /** The dashboard's safety graphics, then the toolbar cart → the cart listed. */
    static View openCart(MainActivity main, int items) throws Exception {
        // The cart icon is reached from the safety graphics category screen, so this opens that
        // screen first and expects the icon to be visible there.
        CatalogueJobsTest.openGraphics(main, "COVID19");
        View cartIcon = main.findViewById(R.id.ivCovidCart);
        assertEquals(View.VISIBLE, cartIcon.getVisibility());
        cartIcon.performClick();
        View cart = CatalogueJobsTest.shownView(main, MyCartListFragment.class);
        RecyclerView rows = CatalogueJobsTest.list(cart, MyCartItemAdapter.class);
        // The adapter must report exactly the seeded count before the rows are read; a stale count
        // would make row() look at the wrong rows.
        AppRun.waitFor(items + " cart rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == items);
        // Adapter items and laid-out children differ until a layout pass, and row() only searches
        // the laid-out children.
        AppRun.waitFor("rows laid out", () -> rows.getChildCount() == items);
        return cart;
    }

    static View row(View cart, String name) {
        RecyclerView rows = CatalogueJobsTest.list(cart, MyCartItemAdapter.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches when any of its visible texts equals the name exactly.
            if (CatalogueJobsTest.texts(rows.getChildAt(i)).contains(name)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + CatalogueJobsTest.texts(rows));
    }

    static String text(View root, int id) {
        return CatalogueJobsTest.text(root, id);
    }

    /**
     * The total is waited for rather than asserted, as it changes only once the server's priced
     * cart comes back.
     */
    static void waitForTotal(View cart, String total) throws Exception {
        AppRun.waitFor("the total " + total, () -> total.equals(text(cart, R.id.textView_total_amount)));
    }

    /**
     * The toolbar's badge count, read as shown text.
     */
    static String count(MainActivity main) {
        return ((TextView) main.findViewById(R.id.rtv_cart_count)).getText().toString();
    }

    @Test
    public void theToolbarCartListsTheItemsWithTheTotalsTheServerComputesAndQuantityAndRemoveChangeThem() throws Exception {
        // Two seeded items: nine 12x18 coroplast signs and one 18x24 vinyl poster.
        CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-01", "sz-12x18", "pt-coro", 9);
        CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-04", "sz-18x24", "pt-vinyl", 1);
        MainActivity main = AppRun.start();

        // 9 x $10 and 1 x $18: $108 in the $50-$150 tier, shipping $12.50.
        View cart = openCart(main, 2);
        // 9 x $10 = $90 plus $18 gives the $108 subtotal; $108 + $12.50 shipping = $120.50.
        assertTrue(CatalogueJobsTest.texts(row(cart, "Yard Sign")).contains("$10.00"));
        assertTrue(CatalogueJobsTest.texts(row(cart, "Poster")).toString(), CatalogueJobsTest.texts(row(cart, "Poster")).contains("$18.00"));
        assertEquals("$108.00", text(cart, R.id.textView_subtotal_amount));
        assertEquals("$12.50", text(cart, R.id.textView_shipping_amount));
        waitForTotal(cart, "$120.50");
        assertEquals("2", count(main));

        // One more Yard Sign reaches the 10% tier: $100 less $10, the server keeps ten.
        row(cart, "Yard Sign").findViewById(R.id.textView_plus).performClick();
        // The Yard Sign was seeded first, so it sits at index 0 of the server's cart.
        AppRun.waitFor("ten on the server", () -> "10".equals(cart().get(0).get("quantity").getAsString()));
        // The subtotal shows the undiscounted $100 + $18 = $118; the $10 tier discount brings it
        // back to $108, so the total stays $120.50.
        AppRun.waitFor("the new subtotal", () -> "$118.00".equals(text(cart, R.id.textView_subtotal_amount)));
        assertEquals("$120.50", text(cart, R.id.textView_total_amount));
        assertEquals("$10.00", text(cart, R.id.tv_item_discount_amount));
        assertEquals("10", ((EditText) row(cart, "Yard Sign").findViewById(R.id.edittext_increment_vlaue)).getText().toString());

        // Removing the poster: $90 in the same tier.
        row(cart, "Poster").findViewById(R.id.rtvRemove).performClick();
        // The server's list shrinking to one proves the remove request reached it, before the
        // screen is checked.
        AppRun.waitFor("the poster gone from the server", () -> cart().size() == 1);
        // $100 - $10 = $90 plus $12.50 shipping gives $102.50.
        waitForTotal(cart, "$102.50");
        assertEquals("1", count(main));
    }

    @Test
    public void aPromoCodeIsRefusedWithTheServersReasonOrLowersTheTotalByWhatTheServerComputes() throws Exception {
        // SAVE10 is a current 10% code with no minimum; OLD5 is expired; BIG20 needs a $500
        // subtotal, which two posters never reach.
        JsonObject save = promo("pr-save10", "SAVE10", "percentage", 10, 0, false);
        promo("pr-old5", "OLD5", "flat", 5, 0, true);
        promo("pr-big", "BIG20", "percentage", 20, 500, false);
        // Two posters at $18 make a $36 subtotal; with $7.50 shipping the total is $43.50.
        CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-04", "sz-18x24", "pt-vinyl", 2);
        MainActivity main = AppRun.start();
        View cart = openCart(main, 1);
        waitForTotal(cart, "$43.50");

        // Typed codes: unknown, expired and one the subtotal does not reach are refused with the server's message.
        for (String[] refused : new String[][]{{"NOPE1", "Promo code NOPE1 is not valid"}, {"OLD5", "Promo code OLD5 has expired"},
                {"BIG20", "Promo code BIG20 needs a subtotal of at least 500.00"}}) {
            ((EditText) cart.findViewById(R.id.edt_promo_code)).setText(refused[0]);
            cart.findViewById(R.id.tv_promo_action).performClick();
            // Each refusal is awaited as the latest toast text, matched exactly against the
            // server's message.
            AppRun.waitFor(refused[1], () -> refused[1].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
        // None of the refused codes may have changed the total.
        assertEquals("$43.50", text(cart, R.id.textView_total_amount));

        // The list offers only the code the cart meets; picking it takes 10% off $36: $32.40 + $7.50.
        cart.findViewById(R.id.lay_show_all_promo).performClick();
        // The dialog is looked up by the tag equal to its simple class name.
        AppRun.waitFor("the promo list", () -> main.getSupportFragmentManager().findFragmentByTag(PromoCodeListDialog.class.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(PromoCodeListDialog.class.getSimpleName());
        RecyclerView codes = AppRun.find(dialog.getView(), RecyclerView.class, PromoCodeListAdapter.class);
        // Only SAVE10 qualifies: OLD5 is expired and BIG20's rule is above the subtotal.
        AppRun.waitFor("one code listed", () -> codes.getChildCount() == 1);
        assertTrue(CatalogueJobsTest.texts(codes).contains(save.get("promo_code").getAsString()));
        ((com.mivavik.arcprint.databinding.PromoCodeItemBinding) codes.getChildAt(0).getTag()).tvPromoAction.performClick();
        // 10% of $36 is $3.60; $32.40 + $7.50 shipping = $39.90.
        waitForTotal(cart, "$39.90");
        // The discount may be shown with a leading minus, which is stripped before comparing.
        assertEquals("$3.60", text(cart, R.id.tv_discount_amount).replace("-", ""));

        // Clearing the code while the server cannot be reached: the empty cart, and no progress left showing.
        ArcServer.stop();
        // The server is restarted in finally so the class's stop and later tests find it running
        // even if an assertion here fails.
        try {
            cart.findViewById(R.id.view_clear_promo).performClick();
            // With the server stopped, the failed clear request leaves the screen showing its
            // empty state.
            AppRun.waitFor("the empty cart", () -> cart.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
            // The progress dialog opened for the request must have been dismissed on failure too.
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            ArcServer.start(0);
        }
    }

    /**
     * Builds a promotion in the fields the server reads and adds it to the server's store; amount
     * is a percentage or a flat sum by type, rule is the minimum subtotal.
     */
    static JsonObject promo(String id, String code, String type, double amount, double rule, boolean expired) {
        JsonObject p = new JsonObject();
        p.addProperty("_id", id);
        p.addProperty("promo_code", code);
        p.addProperty("description", code + " off");
        p.addProperty("promo_type", type);
        // A flat promo puts 0 in percentage and its amount, as a string, in flat; a percentage
        // promo leaves flat as an empty string.
        p.addProperty("percentage", "flat".equals(type) ? 0 : amount);
        p.addProperty("flat", "flat".equals(type) ? String.valueOf(amount) : "");
        p.addProperty("rule", rule);
        p.addProperty("expired", expired);
        p.addProperty("region", "en-us");
        ArcServer.store().promotions().add(p);
        return p;
    }

    @Test
    public void editingACartItemOpensItsSpecsAndSavingReplacesItAtTheNewPrice() throws Exception {
        // The seeded item is kept so its itemid can be compared after the edit.
        JsonObject seeded = CartRoutes.put(AppRun.DEVICE_ID, "en-us", "us-tpl-01", "sz-12x18", "pt-coro", 2);
        MainActivity main = AppRun.start();
        View cart = openCart(main, 1);
        // 2 x $10 + $7.50 shipping = $27.50.
        waitForTotal(cart, "$27.50");

        // The product screen filled from the item; the larger size, then Update.
        row(cart, "Yard Sign").findViewById(R.id.rtvEdit).performClick();
        View product = CatalogueJobsTest.shownView(main, ProductSpecificationFragment.class);
        // The product screen opens filled from the item: two 12x18 signs, shown as the $20 line
        // price.
        AppRun.waitFor("the item's price", () -> "$20.00".equals(text(product, R.id.rtvPrice)));
        assertEquals("2", ((EditText) product.findViewById(R.id.edt_qty)).getText().toString());
        CatalogueJobsTest.tapRow(CatalogueJobsTest.list(product, com.mivavik.arcprint.adapters.SpecItemSizeAdapter.class), "18 x 24 in");
        // Two 18x24 signs at $15 each give $30.
        AppRun.waitFor("the new size's price", () -> "$30.00".equals(text(product, R.id.rtvPrice)));
        product.findViewById(R.id.btnAddToCart).performClick();

        // Still one item whose unit price is now $15 shows the item was replaced rather than a
        // second one added.
        AppRun.waitFor("the item replaced", () -> cart().size() == 1 && cart().get(0).getAsJsonObject("pricedetails").get("price").getAsDouble() == 15.0);
        // The replacement keeps the original item's id.
        assertEquals(seeded.get("itemid").getAsString(), cart().get(0).get("itemid").getAsString());
        View after = CatalogueJobsTest.shownView(main, MyCartListFragment.class);
        // 2 x $15 + $7.50 shipping = $37.50.
        AppRun.waitFor("the cart again", () -> text(after, R.id.textView_total_amount).equals("$37.50"));
        assertTrue(CatalogueJobsTest.texts(row(after, "Yard Sign")).contains("$15.00"));
    }
}
