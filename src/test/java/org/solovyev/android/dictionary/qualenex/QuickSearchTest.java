/*
 * Checks the quick-search activity started by an ACTION_SEARCH intent. It records the query in its
 * history and searches at once. It hides the header and lays results out in one column. Its
 * results stay separate from the main screen's fragment even when both hold the same text.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import app.dictionary.ui.SearchState;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.solovyev.android.dictionary.Query;
import org.solovyev.android.dictionary.SearchFragment;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchTest {

    final ApiServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        TestSupport.forgetApp();
        server.stop();
    }

    /**
     * Passes the word as SearchManager.QUERY. History must hold exactly one Query built from the
     * word. Returns once the search has left SEARCHING.
     */
    static SearchFragment quick(String word) {
        QualenexQuickSearchActivity a = Robolectric.buildActivity(QualenexQuickSearchActivity.class,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, word)).setup().get();
        assertEquals(Arrays.asList(Query.create(word, word, false)), a.history.queries);
        SearchFragment f = TestSupport.searchFragment(a);
        TestSupport.idleUntil(() -> f.state != SearchState.SEARCHING);
        return f;
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    public void searchesTheWordInOneColumn() {
        SearchFragment f = quick("hel");
        assertEquals(View.GONE, f.header.getVisibility());
        assertEquals(1, server.requests("/search/hel/"));
        assertEquals(3, TestSupport.rows(f).size());
        for (int i = 0; i < 3; i++) {
            assertEquals(f.resultsView.getWidth(), f.resultsView.getChildAt(i).getWidth());
        }
    }

    @Test
    public void resultsStayInTheirPane() {
        SearchFragment main = TestSupport.searchFragment(Robolectric.buildActivity(QualenexActivity.class).setup().get());
        // Typing into the main fragment without searching leaves its results empty while the quick
        // pane holds 3. A later main search leaves the quick pane's results untouched.
        main.queryEditText.setText("hel");
        SearchFragment quick = quick("hel");
        assertEquals(3, quick.resultsAdapter.items.size());
        assertEquals(0, main.resultsAdapter.items.size());
        TestSupport.search(main, "hel");
        assertEquals(3, main.resultsAdapter.items.size());
        assertEquals(3, quick.resultsAdapter.items.size());
    }
}
