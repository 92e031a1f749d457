/*
 * Robolectric tests that drive MainActivity through the catalogue's keyword search, its filter
 * sheet, a product's image gallery and its installation guide, checking both the screens and the
 * requests ArcServer recorded. Each test starts the app with AppRun.start and walks screens
 * through CatalogueJobsTest's helpers. Assertions on requests read CatalogueJobsTest.lastCall, so
 * each check must follow the search it inspects. The search and filter helpers below are shared by
 * both tests, and one ArcServer instance serves the whole class.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivavik.arcprint.PersonalAdapter.SearchTemplateAdapter;
import com.mivavik.arcprint.adapters.CovidPrintProductAdapter;
import com.mivavik.arcprint.adapters.SpecSlideAdapter;
import com.mivavik.arcprint.fragments.PosterSearchFragmentNew;
import com.mivavik.arcprint.fragments.ProductSpecificationFragment;
import com.mivavik.arcprint.fragments.ProductTemplateFragment;
import com.mivavik.arcprint.productGallery.ProductGalleryFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.ArcServer;

/** The catalogue's search, gallery and installation guide against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSearchJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, so both tests share one server and whatever it
        // has stored.
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test has finished, stopping the server started above.
        ArcServer.stop();
    }

    /**
     * Types the keyword into the search box and submits it.
     */
    private static void search(View screen, String keyword) {
        EditText box = screen.findViewById(R.id.edtSearch);
        box.setText(keyword);
        // onEditorAction calls the box's editor action listener as a keyboard's Search key would,
        // so the screen runs its search without a real keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Opens the sheet's filter captioned caption, then taps its option named option (a frame laid out before each look). */
    private static void tapFilter(RecyclerView groups, String caption, String option) throws Exception {
        // Two polls: the first taps the caption's group (option null) to open it, and the second
        // waits for that group's option rows to be laid out before tapping the option.
        AppRun.waitFor("the filter " + caption, () -> tapFilterRow(groups, caption, null));
        AppRun.waitFor(caption + ": " + option, () -> tapFilterRow(groups, caption, option));
    }

    /**
     * Returns true once it has clicked something, so AppRun.waitFor stops polling; false means the
     * row is not laid out yet and the poll repeats.
     */
    private static boolean tapFilterRow(RecyclerView groups, String caption, String option) {
        // Advances the main looper by one 16 ms frame so pending layout runs, because
        // getChildCount only counts rows that are already laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            // Groups are matched by any text in them containing the caption.
            if (!CatalogueJobsTest.texts(group).contains(caption)) continue;
            if (option == null) {
                group.performClick();
                return true;
            }
            // Options are looked up in the group's nested RecyclerView, which only exists once the
            // group is open.
            RecyclerView options = AppRun.find(group, RecyclerView.class, null);
            for (int j = 0; j < options.getChildCount(); j++) {
                if (CatalogueJobsTest.texts(options.getChildAt(j)).contains(option)) {
                    options.getChildAt(j).performClick();
                    return true;
                }
            }
        }
        // Reached when neither the caption's group nor its option is laid out yet.
        return false;
    }

    @Test
    public void theToolbarSearchFindsTheCategorysTemplatesByKeywordShowsTheEmptyStateAndOpensAResult() throws Exception {
        MainActivity main = AppRun.start();
        View categories = CatalogueJobsTest.openGraphics(main, "COVID19");
        CatalogueJobsTest.tapRow(CatalogueJobsTest.list(categories, CovidPrintProductAdapter.class), "Signs");
        CatalogueJobsTest.shownView(main, ProductTemplateFragment.class);
        View searchIcon = main.findViewById(R.id.ivCovidSearch);
        // The search icon must be visible on the category's templates screen before it is tapped.
        assertEquals(View.VISIBLE, searchIcon.getVisibility());
        searchIcon.performClick();

        View screen = CatalogueJobsTest.shownView(main, PosterSearchFragmentNew.class);
        RecyclerView results = CatalogueJobsTest.list(screen, SearchTemplateAdapter.class);
        search(screen, "board");
        // The keyword board matches exactly one template, so the adapter's count becomes 1.
        AppRun.waitFor("the board templates", () -> results.getAdapter().getItemCount() == 1);
        ArcServer.Call call = CatalogueJobsTest.lastCall("api/search");
        assertEquals("/microservice/master/api/search", call.path);
        // The search request carries the Signs category's id and editable=false.
        assertEquals("cat-signs", call.query.get("category_id"));
        assertEquals("false", call.query.get("editable"));
        assertEquals(View.GONE, screen.findViewById(R.id.llEmptyView).getVisibility());

        // The filter sheet (phone): each choice searches again; a sub-category narrows the signs, premium too matches nothing.
        search(screen, "sign");
        AppRun.waitFor("the signs", () -> results.getAdapter().getItemCount() == 8);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivFilter).getVisibility());
        screen.findViewById(R.id.ivFilter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView groups = sheet.findViewById(R.id.rvFilter);
        tapFilter(groups, "Sub Category", "Door");
        // Choosing the Door sub-category searches again and cuts the 8 signs down to 2.
        AppRun.waitFor("the door signs", () -> results.getAdapter().getItemCount() == 2);
        assertEquals("sub-door", CatalogueJobsTest.lastCall("api/search").query.get("subcategory_id"));
        tapFilter(groups, "Premium", "Premium only");
        AppRun.waitFor("no premium door signs", () -> screen.findViewById(R.id.llEmptyView).getVisibility() == View.VISIBLE);
        call = CatalogueJobsTest.lastCall("api/search");
        // Both filters are sent together: the sub-category stays when Premium is added, which
        // leaves no results.
        assertEquals("sub-door", call.query.get("subcategory_id"));
        assertEquals("true", call.query.get("is_premium"));
        assertEquals(0, results.getAdapter().getItemCount());
        // Resets the sheet's choices before the keyword searches that follow.
        sheet.findViewById(R.id.rtvReset).performClick();

        // A keyword that matches nothing shows the empty state.
        search(screen, "zebra");
        AppRun.waitFor("the empty state", () -> screen.findViewById(R.id.llEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());

        // A result opens its product, the image set fetched first.
        search(screen, "foam");
        // Waits on laid-out children, not the adapter's count, because the next lines read text
        // from and click the first laid-out row.
        AppRun.waitFor("Foam Board listed", () -> results.getChildCount() == 1);
        assertTrue(CatalogueJobsTest.texts(results).contains("Foam Board"));
        results.getChildAt(0).performClick();
        View product = CatalogueJobsTest.shownView(main, ProductSpecificationFragment.class);
        AppRun.waitFor("the product's price", () -> "$10.00".equals(CatalogueJobsTest.text(product, R.id.rtvPrice)));
        // The product's template request uses the id of the result that was tapped.
        assertEquals("us-tpl-10", CatalogueJobsTest.lastCall("api/design/noneditable/templates").query.get("id"));
        assertEquals("Foam Board", CatalogueJobsTest.text(product, R.id.rtvTitle));
    }

    @Test
    public void aWallGraphicOpensItsGalleryWithThumbnailsAndItsInstallationGuide() throws Exception {
        MainActivity main = AppRun.start();
        View product = CatalogueJobsTest.openProduct(main, "FEEBY", "Wall Graphics", "Forest Mural");
        // Two pieces at least (the minimum), the first size: 2 x $40.
        assertEquals("2", CatalogueJobsTest.text(product, R.id.edt_qty));
        assertEquals("$80.00", CatalogueJobsTest.text(product, R.id.rtvPrice));

        // The slider's image opens the gallery, one thumbnail per image.
        ViewPager slider = AppRun.find(product, ViewPager.class, SpecSlideAdapter.class);
        // The ViewPager creates its pages only after layout, so the first slide is clicked only
        // once one exists.
        AppRun.waitFor("the slides", () -> slider.getChildCount() > 0);
        slider.getChildAt(0).findViewById(R.id.ivDashboard).performClick();
        AppRun.waitFor("the gallery", () -> {
            // The gallery fragment is found by its simple class name used as a tag; the test also
            // waits for its view, since a fragment can be added before its view is created.
            Fragment gallery = main.getSupportFragmentManager().findFragmentByTag(ProductGalleryFragment.class.getSimpleName());
            return gallery != null && gallery.getView() != null;
        });
        View gallery = main.getSupportFragmentManager().findFragmentByTag(ProductGalleryFragment.class.getSimpleName()).getView();
        TabLayout thumbnails = AppRun.find(gallery, TabLayout.class, null);
        // One tab per image, so the product has two images.
        assertEquals(2, thumbnails.getTabCount());

        // The installation guide opens as a PDF through the FileProvider.
        assertEquals(View.VISIBLE, product.findViewById(R.id.llDownloadGuide).getVisibility());
        product.findViewById(R.id.llDownloadGuide).performClick();
        // Robolectric records started activities instead of launching them, so the viewer's intent
        // is read back from the shadow.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The URI's authority and last path segment show that the guide is served as a content URI
        // under the app's provider authority.
        assertEquals("com.mivavik.arcprint.provider", viewer.getData().getAuthority());
        assertEquals("guide-wallpaper-installation.pdf", viewer.getData().getLastPathSegment());
    }
}
