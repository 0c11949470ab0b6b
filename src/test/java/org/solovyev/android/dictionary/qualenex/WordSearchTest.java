/*
 * Robolectric tests of the word search screen of QualenexActivity against a local ApiServer. They
 * cover submitting a query, the status line, loading view and keyboard, clearing, blank and empty
 * searches, failures, the cache, overlapping searches, the tablet grid and recreation. Searches
 * finish asynchronously, so each test waits through TestSupport.idleUntil on the fragment's state
 * or the request queue. It then settles the main looper before it reads rows.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.dictionary.ui.App;
import app.dictionary.ui.SearchState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.dictionary.SearchFragment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

    /**
     * Expected row text: word, language, speaker with country, and rating. HALLO is the only row
     * for hallo, and HELP the only row for help and the last for hel.
     */
    static final String HALLO = "Hallo | german | clara (Germany) | rating_4";
    static final String HELP = "Help | english | anna (United Kingdom) | rating_4";
    ApiServer server;
    ActivityController<QualenexActivity> controller;
    SearchFragment f;

    @Before
    public void start() {
        server = TestSupport.startServer();
        controller = Robolectric.buildActivity(QualenexActivity.class).setup();
        f = TestSupport.searchFragment(controller.get());
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        TestSupport.forgetApp();
    }

    /**
     * Advances the main looper's clock by one second and runs what falls due, so delayed keyboard
     * and layout work is done before views are read.
     */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    int visibility(int id) {
        return controller.get().findViewById(id).getVisibility();
    }

    @Test
    public void searchShowsRowsMostRelevantFirst() {
        // The field is focused and the keyboard shown first, so the test can see the search hide
        // it.
        InputMethodManager keyboard = controller.get().getSystemService(InputMethodManager.class);
        shadowOf(controller.get()).setCurrentFocus(f.queryEditText);
        keyboard.showSoftInput(f.queryEditText, 0);
        f.queryEditText.setText("hel");
        f.searchButton.performClick();
        assertEquals("Searching for hel…", f.statusView.getText().toString());
        assertEquals(View.VISIBLE, f.loadingView.getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        TestSupport.idleUntil(() -> f.state == SearchState.SEARCH_DONE);
        settle();
        assertEquals(List.of("Hell | english | bob (United States) | rating_5",
                "Hello | english | bob (United States) | rating_5", HELP), TestSupport.rows(f));
        assertEquals(1, server.requests("/action/pronounced-words-search/search/hel/pagesize/50"));
        assertEquals(View.GONE, f.loadingView.getVisibility());
        assertEquals(View.VISIBLE, f.searchButton.getVisibility());
        // The rows are set apart by a gap and share a left edge, which shows a single column on
        // this screen size.
        View first = f.resultsView.getChildAt(0), second = f.resultsView.getChildAt(1);
        assertTrue("divider", second.getTop() > first.getBottom());
        assertEquals(first.getLeft(), second.getLeft());
        // While results show, the background and header menu are hidden. Clearing below brings
        // them back.
        assertEquals(View.INVISIBLE, visibility(R.id.background));
        assertEquals(View.INVISIBLE, visibility(R.id.header_menu));

        f.clearButton.performClick();
        settle();
        assertEquals("", f.queryEditText.getText().toString());
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(List.of(), TestSupport.rows(f));
        assertEquals("Type a word to hear how it is pronounced", f.statusView.getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.background));
        assertEquals(View.VISIBLE, visibility(R.id.header_menu));
    }

    @Test
    public void blankDoesNothingAndNothingFoundLinksToWebPage() {
        // Blank input is ignored: the state stays INITIAL and nothing under /action/ is asked for.
        // requests takes part of a path, as the /search/hallo/ count below also shows.
        TestSupport.search(f, "  ");
        assertEquals(SearchState.INITIAL, f.state);
        assertEquals(0, server.requests("/action/"));

        TestSupport.search(f, "xyz zz");
        CharSequence status = f.statusView.getText();
        assertEquals("Nothing found for xyz zz. Search on qualenex.com", status.toString());
        ((Spanned) status).getSpans(0, status.length(), ClickableSpan.class)[0].onClick(f.statusView);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.qualenex.com/search/xyz+zz", intent.getDataString());
    }

    @Test
    public void failuresToastTheirKindAndRetry() {
        String endpoint = server.endpoint();
        // base is the endpoint without its /format/json/ part, so the overrides reach other paths
        // of the same server. An unknown path gives the server-error toast, and an mp3 file in
        // place of JSON gives the generic one.
        String base = endpoint.replace("/format/json/", "");
        System.setProperty("qualenex.endpoint", base + "/nowhere/");
        TestSupport.search(f, "hallo");
        assertFailed("The server could not answer. Please try again later.");
        System.setProperty("qualenex.endpoint", base + "/mp3/101.mp3?");
        TestSupport.search(f, "hallo");
        assertFailed("Something went wrong");
        // With the endpoint put back, the same fragment searches successfully after failures. A
        // stopped server then counts as no internet connection.
        System.setProperty("qualenex.endpoint", endpoint);
        TestSupport.search(f, "hallo");
        assertEquals(List.of(HALLO), TestSupport.rows(f));
        server.stop();
        TestSupport.search(f, "help");
        assertFailed("No internet connection");
    }

    /**
     * Every failure kind leaves the same screen: the failed state, a retry prompt and no rows from
     * before.
     */
    void assertFailed(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(SearchState.SEARCH_FAILED, f.state);
        assertEquals("Search failed. Tap search to try again.", f.statusView.getText().toString());
        assertEquals(List.of(), TestSupport.rows(f));
    }

    @Test
    public void repeatedSearchComesFromCacheAndOnlyLastSearchShows() {
        // The keyboard's search action and an Enter key press both start a search. Only one
        // request for hallo reaches the server, so the repeat comes from the cache.
        f.queryEditText.setText("hallo");
        f.queryEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> f.state == SearchState.SEARCH_DONE);
        f.clearButton.performClick();
        f.queryEditText.setText("hallo");
        f.queryEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        f.queryEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.idleUntil(() -> f.state == SearchState.SEARCH_DONE);
        assertEquals(List.of(HALLO), TestSupport.rows(f));
        assertEquals(1, server.requests("/search/hallo/"));

        // hell is submitted and help is searched without waiting. Once the app's request queue is
        // empty, only help's row shows, so the earlier answer does not replace the later search.
        f.queryEditText.setText("hell");
        f.searchButton.performClick();
        TestSupport.search(f, "help");
        TestSupport.idleUntil(() -> App.requestQueue.currentRequests.isEmpty());
        settle();
        assertEquals(List.of(HELP), TestSupport.rows(f));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void tabletGridHasColumnsByShorterSideAndResults() {
        TestSupport.search(f, "h");
        settle();
        List<Integer> tops = new ArrayList<>();
        // On a 1280 by 800 dp screen the first three rows share top 0 and the fourth starts lower,
        // so the grid has three columns. A single result then fills the whole width.
        for (int i = 0; i < 4; i++) {
            tops.add(f.resultsView.getChildAt(i).getTop());
        }
        assertEquals("3 columns", List.of(0, 0, 0), tops.subList(0, 3));
        assertTrue(tops.get(3) > 0);
        TestSupport.search(f, "hallo");
        settle();
        assertEquals(f.resultsView.getWidth(), f.resultsView.getChildAt(0).getWidth());
    }

    @Test
    public void recreatingKeepsQueryAndRunsRestoredSearch() {
        // Recreating after a finished search keeps the query and runs it again. After a search
        // that has only started, the new query survives and runs once the activity is back.
        TestSupport.search(f, "hallo");
        recreate();
        assertEquals("hallo", f.queryEditText.getText().toString());
        TestSupport.idleUntil(() -> f.state == SearchState.SEARCH_DONE);
        assertEquals(List.of(HALLO), TestSupport.rows(f));

        f.queryEditText.setText("help");
        f.searchButton.performClick();
        recreate();
        assertEquals("help", f.queryEditText.getText().toString());
        TestSupport.idleUntil(() -> f.state == SearchState.SEARCH_DONE);
        assertEquals(List.of(HELP), TestSupport.rows(f));
    }

    /**
     * The controller builds a new activity and the old fragment is destroyed, so f must be looked
     * up again.
     */
    void recreate() {
        controller.recreate();
        f = TestSupport.searchFragment(controller.get());
    }
}
