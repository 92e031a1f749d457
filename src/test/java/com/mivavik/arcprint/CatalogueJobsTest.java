/*
 * Drives the catalogue screens through the running app and checks them against both what is shown
 * and the requests ArcServer records: a dashboard service leads to its categories, a category to a
 * paged template grid with sub-category chips and a premium filter, a template to its product
 * screen with swipes and priced specs, and add to cart to the server's cart. The static helpers,
 * which CartJobsTest also uses, find lists by their adapter class, collect visible texts, tap rows
 * after scrolling them into view and wait out each step with AppRun.waitFor. lastCall returns the
 * newest recorded request to a path, so a test can check the query the app sent.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.PersonalAdapter.FeatureCategoriesAdapter;
import com.mivavik.arcprint.PersonalAdapter.FeatureSubCatAdapter;
import com.mivavik.arcprint.adapters.CovidPrintProductAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.databinding.OurServiceItemBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.PersonalDashBoard;
import com.mivavik.arcprint.fragments.ProductSpecificationFragment;
import com.mivavik.arcprint.fragments.ProductTemplateFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.ArcServer;

/**
 * The catalogue (categories, a category's templates, product and specs, add to cart)
 * against the stand-in server's made-up catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    /**
     * One server serves all tests of the class; each test starts the app again with AppRun.start.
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
     * Only visible, non-empty TextViews under root, in depth-first order.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        AppRun.texts(root, out);
        return out;
    }

    /**
     * Waits until a fragment of that class is shown and has created its view, then returns that
     * view.
     */
    static View shownView(MainActivity main, Class<? extends Fragment> type) throws Exception {
        AppRun.waitFor(type.getSimpleName(), () -> type.isInstance(AppRun.shown(main)) && AppRun.shown(main).getView() != null);
        return AppRun.shown(main).getView();
    }

    /** Taps the child of the list whose texts hold text (scrolling it into view first). */
    static void tapRow(RecyclerView list, String text) throws Exception {
        // A row not yet laid out is brought in by scrolling 200 pixels down between frames until
        // some child holds the text.
        AppRun.waitFor("a row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return true;
            list.scrollBy(0, 200);
            return false;
        });
        // The wait proved a matching child exists, so this loop finds it and clicks it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** The dashboard service of the slug (COVID19 = safety graphics, FEEBY = wall graphics) → the category list. */
    static View openGraphics(MainActivity main, String slug) throws Exception {
        RecyclerView[] services = new RecyclerView[1];
        // Waits for the dashboard to be shown and its services list (the RecyclerView with an
        // OurServiceAdapter) to have laid-out children.
        AppRun.waitFor("the dashboard's services", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null
                && (services[0] = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, OurServiceAdapter.class)).getChildCount() > 0);
        AppRun.waitFor("the service " + slug, () -> {
            for (int i = 0; i < services[0].getChildCount(); i++) {
                // Each service row's tag holds its OurServiceItemBinding, whose service carries
                // the slug.
                OurServiceItemBinding item = (OurServiceItemBinding) services[0].getChildAt(i).getTag();
                if (slug.equals(item.getService().getSlug())) {
                    item.llService.performClick();
                    return true;
                }
            }
            // Scrolling 400 on both axes brings further services into view whichever way the list
            // runs; the next try reads the new children.
            services[0].scrollBy(400, 400);
            return false;
        });
        // Tapping a service shows PersonalDashBoard, which holds the category list.
        return shownView(main, PersonalDashBoard.class);
    }

    static RecyclerView list(View root, Class<?> adapter) {
        RecyclerView[] found = new RecyclerView[1];
        try {
            // The list may appear only after data arrives, so it is waited for rather than
            // searched once.
            AppRun.waitFor(adapter.getSimpleName(), () -> (found[0] = AppRun.find(root, RecyclerView.class, adapter)) != null);
        } catch (InterruptedException e) {
            // list declares no checked exception, so an interrupt becomes a test failure.
            throw new AssertionError(e);
        }
        return found[0];
    }

    /** From the dashboard to a template's product screen: service → category → template. */
    static View openProduct(MainActivity main, String slug, String category, String template) throws Exception {
        View categories = openGraphics(main, slug);
        // Category rows are tapped by their visible name, then the template rows by theirs.
        tapRow(list(categories, CovidPrintProductAdapter.class), category);
        View templates = shownView(main, ProductTemplateFragment.class);
        tapRow(list(templates, FeatureSubCatAdapter.class), template);
        View product = shownView(main, ProductSpecificationFragment.class);
        // The price block turns visible once the product's specs and price are loaded, so callers
        // can read the price straight away.
        AppRun.waitFor("the product's price", () -> product.findViewById(R.id.ll_price_details).getVisibility() == View.VISIBLE);
        return product;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the name of laid-out children only, not every adapter item, hence the waits for
        // layout before calling it.
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.rtvFeatureSubCatsName)).getText().toString());
        return out;
    }

    @Test
    public void safetyGraphicsListsThePrintingCategoriesAndACategoryItsTemplatesPagedWithSubCategoryChips() throws Exception {
        MainActivity main = AppRun.start();
        View categories = openGraphics(main, "COVID19");
        RecyclerView rows = list(categories, CovidPrintProductAdapter.class);
        // Exactly three categories come back for the safety graphics service.
        AppRun.waitFor("the categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertTrue(texts(rows).toString(), texts(rows).containsAll(List.of("Signs", "Banners", "Prints")));
        // The categories request must ask for the printing type.
        assertEquals("printing", lastCall("api/design/categories").query.get("type"));

        // The first page of Signs (6 of its 8 templates, newest first) and its sub-category chips.
        tapRow(rows, "Signs");
        View templates = shownView(main, ProductTemplateFragment.class);
        RecyclerView grid = list(templates, FeatureSubCatAdapter.class);
        // The first page holds 6 of Signs' 8 templates; the newest, Name Badge, comes first.
        AppRun.waitFor("the first page", () -> grid.getAdapter().getItemCount() == 6);
        AppRun.waitFor("laid out", () -> names(grid).size() > 0);
        assertEquals("Name Badge", names(grid).get(0));
        assertTrue(texts(grid).toString(), texts(grid).contains("$10.00"));
        RecyclerView chips = list(templates, FeatureCategoriesAdapter.class);
        // Signs has two sub-categories, shown as the Yard and Door chips.
        AppRun.waitFor("the chips", () -> chips.getChildCount() == 2);
        assertTrue(texts(chips).containsAll(List.of("Yard", "Door")));

        // Scrolling to the end asks for the next page.
        AppRun.waitFor("the second page", () -> {
            // Each try scrolls far down so the grid reaches its end and the app asks for more; 8
            // items means the second page of 2 arrived.
            grid.scrollBy(0, 2000);
            return grid.getAdapter().getItemCount() == 8;
        });
        // Checks a copy of the recorded requests for a template browse call with skip 6, the size
        // of the first page.
        assertTrue(new ArrayList<>(ArcServer.store().requests()).stream().anyMatch(c -> c.path.endsWith("api/design/browse/template") && "6".equals(c.query.get("skip"))));

        // A chip filters by its sub-category.
        chips.getChildAt(0).performClick();
        AppRun.waitFor("the Yard templates", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("sub-yard", lastCall("api/design/browse/template").query.get("subcategory"));
        AppRun.waitFor("Yard laid out", () -> names(grid).size() == 3);
        assertEquals(List.of("Wayfinding Sign", "Foam Board", "Yard Sign"), names(grid));
    }

    @Test
    public void wallGraphicsOffersThePremiumFilterWhichTheServerApplies() throws Exception {
        MainActivity main = AppRun.start();
        View categories = openGraphics(main, "FEEBY");
        RecyclerView rows = list(categories, CovidPrintProductAdapter.class);
        // The wall graphics service has a single external category.
        AppRun.waitFor("the external categories", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        tapRow(rows, "Wall Graphics");
        View templates = shownView(main, ProductTemplateFragment.class);
        RecyclerView grid = list(templates, FeatureSubCatAdapter.class);
        AppRun.waitFor("the murals", () -> grid.getAdapter().getItemCount() == 3);

        templates.findViewById(R.id.llFilterPremium).performClick();
        // The filter opens as a dialog, reached as the latest one shown.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) sheet.findViewById(R.id.cbPremium)).setChecked(true);
        sheet.findViewById(R.id.btnApplyFilter).performClick();
        AppRun.waitFor("the premium murals", () -> grid.getAdapter().getItemCount() == 1);
        // The server must have been asked with is_premium true, and returns one mural.
        assertEquals("true", lastCall("api/design/browse/template").query.get("is_premium"));
        AppRun.waitFor("laid out", () -> names(grid).size() == 1);
        assertEquals(List.of("Forest Mural"), names(grid));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.rtvPremium).getVisibility());
        // The empty state stays hidden while any template is listed.
        assertEquals(View.GONE, templates.findViewById(R.id.llEmptyView).getVisibility());

        // Premium with the Custom chip matches nothing: the empty state.
        tapRow(list(templates, FeatureCategoriesAdapter.class), "Custom");
        AppRun.waitFor("the empty state", () -> templates.findViewById(R.id.llEmptyView).getVisibility() == View.VISIBLE);
        ArcServer.Call call = lastCall("api/design/browse/template");
        assertEquals("true", call.query.get("is_premium"));
        // Premium stays on when the Custom chip is tapped; the subcategory query may list several
        // ids separated by commas, and Custom's comes first.
        assertEquals("sub-custom", call.query.get("subcategory").split(",")[0]);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /** A finger flung across the view, leftwards (dx < 0) or rightwards. */
    static void fling(View view, int dx) {
        long t = android.os.SystemClock.uptimeMillis();
        // A leftward fling starts at 90% of the width, a rightward one at 10%, halfway down; for a
        // 1000-pixel view and dx = -250 the finger goes from x 900 to 650.
        float x = dx < 0 ? view.getWidth() * 0.9f : view.getWidth() * 0.1f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 10 ms apart cover dx in equal fifths, 50 pixels each in that example, then
        // the finger lifts 60 ms after touching down.
        for (int i = 1; i <= 5; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Flings the product's images and waits for the template the server names. */
    static void swipeTo(View product, int dx, String name) throws Exception {
        fling(product.findViewById(R.id.viewPager), dx);
        // The title changes only once the server has answered with the neighbouring template.
        AppRun.waitFor(name, () -> name.equals(text(product, R.id.rtvTitle)));
    }

    /** Flings the product's images at an edge: the server has no neighbour and the product stays. */
    static void swipeAtEdge(View product, int dx, String id) throws Exception {
        // Requests made before the fling are skipped, so only a swipe request caused by this fling
        // counts.
        int before = ArcServer.store().requests().size();
        fling(product.findViewById(R.id.viewPager), dx);
        AppRun.waitFor("the swipe at " + id, () -> ArcServer.store().requests().stream().skip(before)
                .anyMatch(c -> c.path.endsWith("api/design/templates/swipe") && id.equals(c.query.get("id"))));
    }

    @Test
    public void swipingAProductShowsTheCategorysNextOrPreviousTemplateAndStaysAtTheEnds() throws Exception {
        MainActivity main = AppRun.start();
        View product = openProduct(main, "FEEBY", "Wall Graphics", "Forest Mural");

        // Leftwards: the next of the category's templates, its specs and price from the server.
        swipeTo(product, -250, "City Skyline");
        // A leftward swipe asks for next, from the current template's id within its category.
        ArcServer.Call swipe = lastCall("api/design/templates/swipe");
        assertEquals("next", swipe.query.get("swipe"));
        assertEquals("us-wall-01", swipe.query.get("id"));
        assertEquals("cat-wall", swipe.query.get("category"));
        // After the swipe the app loads the new template's specifications and shows their price.
        AppRun.waitFor("City Skyline's specs", () -> "us-wall-02".equals(lastCall("api/design/specifications").query.get("templateid")));
        AppRun.waitFor("its price", () -> "$80.00".equals(text(product, R.id.rtvPrice)));

        // Rightwards: back to the previous.
        swipeTo(product, 250, "Forest Mural");
        assertEquals("prev", lastCall("api/design/templates/swipe").query.get("swipe"));

        // The first has no previous: Forest Mural stays, so the next swipe leads from it again.
        swipeAtEdge(product, 250, "us-wall-01");
        assertEquals("Forest Mural", text(product, R.id.rtvTitle));
        swipeTo(product, -250, "City Skyline");
        // The next swipe must start from Forest Mural's id, proving the failed swipe left the
        // current template unchanged.
        assertEquals("us-wall-01", lastCall("api/design/templates/swipe").query.get("id"));

        // The last has no next: Your Name Mural stays.
        swipeTo(product, -250, "Your Name Mural");
        // City Skyline and Your Name Mural are us-wall-02 and us-wall-03 here; the last has no
        // next.
        swipeAtEdge(product, -250, "us-wall-03");
        assertEquals("Your Name Mural", text(product, R.id.rtvTitle));
        swipeTo(product, 250, "City Skyline");
        assertEquals("us-wall-03", lastCall("api/design/templates/swipe").query.get("id"));
    }

    @Test
    public void aProductShowsThePriceOfTheChosenSpecsAndQuantityAndAddToCartStoresItAtThatPrice() throws Exception {
        MainActivity main = AppRun.start();
        View product = openProduct(main, "COVID19", "Signs", "Yard Sign");
        assertEquals("Yard Sign", text(product, R.id.rtvTitle));
        assertEquals("$10.00", text(product, R.id.rtvPrice));
        assertEquals("Coroplast", text(product, R.id.rtvPaperType));

        // The second size, Vinyl from the paper strip (shown in the Material field), ten pieces (the 10% tier) and the H-Stakes add-on.
        tapRow(list(product, com.mivavik.arcprint.adapters.SpecItemSizeAdapter.class), "18 x 24 in");
        AppRun.waitFor("the size's price", () -> "$15.00".equals(text(product, R.id.rtvPrice)));
        tapRow(list(product, com.mivavik.arcprint.adapters.SpecPapterTypeAdapter.class), "Vinyl");
        // Vinyl raises the unit price from $15 to $18.
        AppRun.waitFor("the paper's price", () -> "$18.00".equals(text(product, R.id.rtvPrice)));
        assertEquals("Vinyl", text(product, R.id.rtvPaperType));
        ((EditText) product.findViewById(R.id.edt_qty)).setText("10");
        // Checked with no wait after setText, so the price must follow the text change at once: 10
        // x $18 = $180, less the 10% tier, gives $162.
        assertEquals("$162.00", text(product, R.id.rtvPrice));
        assertEquals("@18.00/each", text(product, R.id.rtvEachPrice));
        tapRow(list(product, com.mivavik.arcprint.adapters.SpecItemAddOnsAdapter.class), "H-Stakes");
        // With H-Stakes the shown price becomes $180.
        AppRun.waitFor("the add-on's price", () -> "$180.00".equals(text(product, R.id.rtvPrice)));

        // A guest's add to cart; the server prices the item the same, the toolbar counts it.
        product.findViewById(R.id.btnAddToCart).performClick();
        // The server's live cart list for the device, so the wait below sees the item arrive.
        List<JsonObject> cart = ArcServer.store().cart(AppRun.DEVICE_ID);
        AppRun.waitFor("the cart item", () -> cart.size() == 1);
        JsonObject item = cart.get(0);
        assertEquals("us-tpl-01", item.get("masterdesignid").getAsString());
        assertEquals("10", item.get("quantity").getAsString());
        // The server's price net of its discount must equal the $180 shown; the delta allows for
        // floating-point rounding.
        assertEquals(180.0, item.getAsJsonObject("pricedetails").get("actualPrice").getAsDouble() - item.getAsJsonObject("pricedetails").get("discount").getAsDouble(), 0.001);
        JsonArray specs = item.getAsJsonObject("itemspec").getAsJsonArray("specList");
        // Spec entries are checked by position: index 1 holds the size and index 2 the paper type.
        assertEquals("sz-18x24", specs.get(1).getAsJsonObject().get("value").getAsString());
        assertEquals("pt-vinyl", specs.get(2).getAsJsonObject().get("value").getAsString());
        AppRun.waitFor("the cart count", () -> "1".equals(((TextView) main.findViewById(R.id.rtv_cart_count)).getText().toString()));
        // The confirmation is read from the latest dialog's window.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Product added to cart"));
    }

    static ArcServer.Call lastCall(String path) {
        List<ArcServer.Call> calls = ArcServer.store().requests();
        // Searches from the end so the most recent matching request wins; matching by path ending
        // ignores any prefix before it.
        for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i).path.endsWith(path)) return calls.get(i);
        // Fails the test when the app never called that path.
        throw new AssertionError("no call to " + path);
    }
}
