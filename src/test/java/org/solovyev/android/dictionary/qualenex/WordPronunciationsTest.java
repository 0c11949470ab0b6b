/*
 * Robolectric tests of the overflow button on result rows, which opens every pronunciation of that
 * row's word, and of how SearchResultHandler answers JSON it cannot read. Each test starts a local
 * ApiServer through TestSupport, builds QualenexActivity through its setup lifecycle and keeps its
 * SearchFragment. stop winds the activity down, stops the server and forgets the app, so no state
 * reaches the next test.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.dictionary.ui.App;
import app.dictionary.ui.SearchState;
import app.qualenex.SearchResultHandler;

import java.util.List;

import json.JsonObject;
import listener.ResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.dictionary.Query;
import org.solovyev.android.dictionary.SearchFragment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WordPronunciationsTest {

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
     * Finds the overflow button inside the row at that position of the results list. The row must
     * already be a child view, or getChildAt gives null.
     */
    View overflow(int row) {
        return f.resultsView.getChildAt(row).findViewById(R.id.qualenex_overflow);
    }

    @Test
    public void rowOverflowListsEveryPronunciationOfTheWord() {
        TestSupport.search(f, "hel");
        assertEquals(View.GONE, overflow(0).getVisibility());
        assertEquals(View.VISIBLE, overflow(2).getVisibility());
        // Tapping the overflow starts a new search for that row's word, and the test waits for it
        // to end before reading the field. The field then shows the word as the row spells it.
        overflow(1).performClick();
        TestSupport.idleUntil(() -> f.state == SearchState.SEARCH_DONE);
        assertEquals("Hello", f.queryEditText.getText().toString());
        assertEquals(1, server.requests("/action/word-pronunciations/word/hello"));
        assertEquals(List.of("hello | english | bob (United States) | rating_5",
                "hello | english | anna (United Kingdom) | rating_3",
                "hello | russian | dmitry (Russia) | no rating",
                "hello | german | clara (Germany) | rating_2"), TestSupport.rows(f));
    }

    @Test
    public void malformedPronunciationsAnswerToastsError() {
        ResponseListener listener = new ResponseListener(0, 3);
        SearchResultHandler handler = new SearchResultHandler(App.context.settings, listener,
                new Query("Hello", "hello", true), listener, 0);
        // An answer with no items toasts the generic error and marks the search failed. A second
        // bad shape, whose items hold a number, toasts again.
        handler.onResult(new JsonObject("{\"attributes\":{}}"));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(SearchState.SEARCH_FAILED, f.state);
        handler.onResult(new JsonObject("{\"items\":[1]}"));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
