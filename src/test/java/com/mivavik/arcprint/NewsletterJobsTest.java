/*
 * Robolectric tests that drive MainActivity through the newsletter tab against a local ArcServer,
 * which is seeded once per class with three newsletters: two for en-us and one newer one for
 * en-in. Each test registers an account, starts the app through AppRun and signs in through the
 * NewSignInUpFragment dialog. It then checks the rows NewsLetterAdapter lays out, the visibility
 * of newsLetterDot, and the server's request log and per-user read records. The server's store is
 * not cleared between tests here, so each test signs in with its own e-mail and compares request
 * counts against a baseline instead of absolute numbers.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.adapters.NewsLetterAdapter;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.NewsLetterDetailsFragment;
import com.mivavik.arcprint.fragments.NewsLetterFragment;
import com.mivavik.arcprint.shared.AdapterCollections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.ArcServer;

/** Newsletters (job L1): the News entry, its unread dot, reading one; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterJobsTest {

    /**
     * Milliseconds in one day, used to space the newsletter dates so that n2 is one day newer than
     * n1 and n3 is two days newer.
     */
    private static final long DAY = 86_400_000L;

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
        // Seeded once for the whole class, so every test sees the same three newsletters, and they
        // exist before any app instance asks for them.
        news("en-us", "n1", "Spring prices", 1_700_000_000_000L, "<p>Posters for less.</p>");
        news("en-us", "n2", "New print center", 1_700_000_000_000L + DAY, "<p>Now open on Main Street.</p>");
        // n3 is the newest item but belongs to another region; both tests expect only n2 and n1,
        // which checks that the list is limited to the signed-in user's region.
        news("en-in", "n3", "Diwali offers", 1_700_000_000_000L + 2 * DAY, "<p>Festive banners.</p>");
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /** The list the app keeps lives in its process: each test starts a fresh one. */
    @Before
    public void freshProcess() {
        // Both fields are static and survive from one test to the next in the same process;
        // resetting them makes each test start with no cached newsletters and with the read flag
        // true, the state in which the dot starts hidden.
        AdapterCollections.listNewsLetters = new ArrayList<>();
        MainActivity.isNewsLetterRead = true;
    }

    /**
     * Builds a newsletter with its id, subject, epoch-millisecond date and HTML content, and
     * appends it to that region's list in the server store.
     */
    private static void news(String region, String id, String subject, long date, String content) {
        JsonObject news = new JsonObject();
        news.addProperty("_id", id);
        news.addProperty("subject", subject);
        news.addProperty("date", date);
        news.addProperty("content", content);
        ArcServer.store().newsletters(region).add(news);
    }

    private static void account(String email) {
        JsonObject user = new JsonObject();
        // The user ID is the e-mail's hash kept to its low 16 bits (0 to 65535); the first test
        // recomputes the same expression to look up this user's read records.
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Ann");
        user.addProperty("LastName", "Lee");
        user.addProperty("Phone", "5550100300");
        user.addProperty("Address", "1 Main St");
        user.addProperty("RegionID", 1);
        // The password is stored through AccountRoutes.hash, so typing Secret#123 in signIn
        // matches it.
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), user);
    }

    private static Fragment signInDialog(MainActivity main) {
        // The dialog is looked up by its class's simple name as tag; null means it is not (or no
        // longer) added, which signIn uses to detect that sign-in finished.
        return main.getSupportFragmentManager().findFragmentByTag(NewSignInUpFragment.class.getSimpleName());
    }

    private static void signIn(MainActivity main, String email) throws Exception {
        // Waits for the fragment's view as well as the fragment, because the field lookups below
        // need the inflated layout.
        AppRun.waitFor("the sign-in", () -> signInDialog(main) != null && signInDialog(main).getView() != null);
        View signIn = signInDialog(main).getView().findViewById(R.id.signIn);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        // Success is recognised by the dialog leaving the fragment manager, not by any message.
        AppRun.waitFor("signed in", () -> signInDialog(main) == null);
    }

    private static long requests(String path) {
        // Counts every logged call whose path ends with the suffix; the log keeps growing across
        // tests, so callers compare before and after values.
        return ArcServer.store().requests().stream().filter(c -> c.path.endsWith(path)).count();
    }

    /** The subjects the list shows, in order, once it shows count rows. */
    private static List<String> subjects(MainActivity main, int count) throws Exception {
        // getChildCount is the number of rows the RecyclerView has laid out, which fills in
        // asynchronously, so this polls until exactly count rows are attached.
        AppRun.waitFor("the newsletters", () -> AppRun.shown(main) instanceof NewsLetterFragment && AppRun.shown(main).getView() != null
                && AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, NewsLetterAdapter.class) != null
                && AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, NewsLetterAdapter.class).getChildCount() == count);
        RecyclerView list = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, NewsLetterAdapter.class);
        List<String> subjects = new ArrayList<>();
        // Reads rtvSubject from each laid-out row in screen order, so the returned list reflects
        // the adapter's sort.
        for (int i = 0; i < list.getChildCount(); i++) subjects.add(((TextView) list.getChildAt(i).findViewById(R.id.rtvSubject)).getText().toString());
        return subjects;
    }

    @Test
    public void theNewsEntryListsTheRegionsNewslettersNewestFirstAndReadingTheFirstClearsTheDot() throws Exception {
        account("news@example.com");
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment);
        // The More tab's third row (index 2) is the entry that brings up the sign-in dialog for a
        // guest.
        main.findViewById(R.id.rtvTabMore).performClick();
        AppRun.waitFor("the More menu", () -> AppRun.shown(main) instanceof MoreOptionsFragment && AppRun.shown(main).getView() != null);
        RecyclerView menu = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, MoreListAdapter.class);
        AppRun.waitFor("the menu's rows", () -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        signIn(main, "news@example.com");
        AppRun.waitFor("profile hub", () -> AppRun.shown(main) instanceof MyProfileNewFragment);
        View dot = main.findViewById(R.id.newsLetterDot);
        // Before the news tab is opened the dot is hidden, matching the read flag set in
        // freshProcess.
        assertEquals(View.GONE, dot.getVisibility());

        main.findViewById(R.id.rtvTabNews).performClick();
        // Newest first: n2 (one day later) above n1, and n3 left out because it belongs to another
        // region.
        assertEquals(List.of("New print center", "Spring prices"), subjects(main, 2));
        RecyclerView list = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, NewsLetterAdapter.class);
        // The top row shows its btnNew marker, and after loading an unread list the dot becomes
        // visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btnNew).getVisibility());
        assertEquals(View.VISIBLE, dot.getVisibility());

        list.getChildAt(0).performClick();
        AppRun.waitFor("the newsletter", () -> AppRun.shown(main) instanceof NewsLetterDetailsFragment && AppRun.shown(main).getView() != null
                && "New print center".equals(((TextView) AppRun.shown(main).getView().findViewById(R.id.rtvSubject)).getText().toString()));
        // Opening n2 records it as read on the server under the hashed user ID; the wait covers
        // the asynchronous request.
        AppRun.waitFor("marked read at the server", () -> ArcServer.store().newsRead(String.valueOf("news@example.com".hashCode() & 0xffff)).contains("n2"));
        // The dot hides after the first item is read even though n1 is still unopened, as the
        // assertion below confirms.
        assertEquals(View.GONE, dot.getVisibility());
        // Only the opened newsletter is recorded; n1 stays unread at the server.
        assertFalse(ArcServer.store().newsRead(String.valueOf("news@example.com".hashCode() & 0xffff)).contains("n1"));
    }

    @Test
    public void aGuestIsSentToSignInFirstAndThenGetsTheList() throws Exception {
        account("guest@example.com");
        MainActivity main = AppRun.start();
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment);
        // Baseline taken before the news tab, because the request log holds calls from earlier
        // tests.
        long before = requests("api/newsletter/get");

        main.findViewById(R.id.rtvTabNews).performClick();
        AppRun.waitFor("the sign-in", () -> signInDialog(main) != null);
        assertTrue(AppRun.shown(main) instanceof NewsLetterFragment);
        // A guest gets the sign-in dialog over NewsLetterFragment, and no newsletter request is
        // made before signing in.
        assertEquals(before, requests("api/newsletter/get"));

        signIn(main, "guest@example.com");
        assertEquals(List.of("New print center", "Spring prices"), subjects(main, 2));
        // Exactly one fetch follows the sign-in, and the dot shows because both listed items are
        // unread.
        assertEquals(before + 1, requests("api/newsletter/get"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newsLetterDot).getVisibility());
    }
}
