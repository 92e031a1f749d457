/*
 * Checks where a tap on a dashboard banner leads: a banner whose redirect is URL starts a view
 * intent for its page, and a SIGNAGE banner opens the template catalogue of its category. Each
 * test starts the app through AppRun against ArcServer, which is started once before the class's
 * tests and stopped after them. tapBanner waits for the banner pager, pages through it, finds the
 * page whose bound banner has the wanted redirect and clicks that page's image.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.adapters.BannerPagerAdapter;
import com.mivavik.arcprint.databinding.BannerItemBinding;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.ProductTemplateFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ArcServer;

/** A dashboard banner opens its URL in the browser or its category's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** Starts the app and taps the dashboard banner redirecting to redirectTo. */
    private static MainActivity tapBanner(String redirectTo) throws Exception {
        MainActivity main = AppRun.start();
        ViewPager[] pager = new ViewPager[1];
        // The dashboard must be the shown fragment with a view, and its ViewPager with a
        // BannerPagerAdapter must hold pages; the one-element array lets the lambda hand the pager
        // out.
        AppRun.waitFor("the banners", () -> AppRun.shown(main) instanceof DashboardFragment && AppRun.shown(main).getView() != null
                && (pager[0] = AppRun.find(AppRun.shown(main).getView(), ViewPager.class, BannerPagerAdapter.class)).getAdapter().getCount() > 0);
        for (int i = 0; i < pager[0].getAdapter().getCount(); i++) {
            // A ViewPager only keeps views for the current page and its neighbours, so each page
            // is made current in turn before its children are searched.
            pager[0].setCurrentItem(i, false);
            // The condition is always true, so this just idles the main looper once and lets the
            // new page lay out.
            AppRun.waitFor("page " + i, () -> true);
            for (int c = 0; c < pager[0].getChildCount(); c++) {
                // The page view's tag holds its BannerItemBinding; children without one are
                // skipped.
                Object page = pager[0].getChildAt(c).getTag();
                if (page instanceof BannerItemBinding && redirectTo.equals(((BannerItemBinding) page).getBanner().getRedirectTo())) {
                    ((BannerItemBinding) page).bannerImage.performClick();
                    return main;
                }
            }
        }
        throw new AssertionError("no banner redirecting to " + redirectTo);
    }

    @Test
    public void aUrlBannerOpensItsPageInTheBrowser() throws Exception {
        MainActivity main = tapBanner("URL");
        // Read straight after the click with no wait, so the click itself must have started the
        // activity.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example.com/offers", browser.getDataString());
    }

    @Test
    public void aCategoryBannerOpensThatCategorysCatalogue() throws Exception {
        MainActivity main = tapBanner("SIGNAGE");
        AppRun.waitFor("the catalogue screen", () -> AppRun.shown(main) instanceof ProductTemplateFragment);
        // The catalogue receives the banner's category as the productTempId argument.
        assertEquals("cat-banners", AppRun.shown(main).getArguments().getString("productTempId"));
    }
}
