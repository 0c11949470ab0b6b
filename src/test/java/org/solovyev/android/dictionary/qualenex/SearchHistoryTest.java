/*
 * Checks that past searches are saved to the suggestions content provider and offered in a
 * dropdown anchored to the search header while typing. saved() queries the provider directly, so
 * tests can wait for the save before typing. type() sets the text and steps the main looper across
 * a 300 ms delay, then returns the dropdown rows, or null when no popup opens. The dropdown closes
 * after a suggestion is picked, after a search and on pause. Clearing history from preferences
 * empties both the provider and the dropdown.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.dictionary.ui.App;
import settings.SettingsFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.dictionary.SearchFragment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private final ApiServer server = TestSupport.startServer();
    private final ActivityController<QualenexActivity> main = Robolectric.buildActivity(QualenexActivity.class).setup();
    private final SearchFragment search = TestSupport.searchFragment(main.get());

    @After
    public void tearDown() {
        TestSupport.forgetApp();
        server.stop();
    }

    private static List<String> saved(String word) {
        // Uses the standard suggestion-query path with the word as the single selection argument,
        // and reads each row's SUGGEST_COLUMN_TEXT_1.
        Uri uri = Uri.parse("content://" + App.context.suggestionsAuthority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> found = new ArrayList<>();
        try (Cursor c = App.context.getContentResolver().query(uri, null, null, new String[] {word}, null)) {
            while (c.moveToNext()) {
                found.add(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        }
        return found;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The dropdown's rows after typing text and waiting out the delay, or null when none shows. */
    private List<String> type(String text) {
        search.queryEditText.setText(text);
        // Stepping 299 ms and then 1 ms shows the popup appears at 300 ms and not before.
        idleFor(299);
        assertNull("before the delay", search.suggestionsPopup.popupWindow);
        idleFor(1);
        PopupWindow popup = search.suggestionsPopup.popupWindow;
        if (popup == null) {
            return null;
        }
        assertTrue(popup.isShowing());
        assertSame(search.header, search.suggestionsPopup.anchor);
        ListView list = popup.getContentView().findViewById(R.id.suggestons_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void typedTextOffersEarlierSearches() {
        TestSupport.search(search, "hello");
        TestSupport.search(search, "world");
        // Saves finish off the main thread, so this waits until both queries are stored.
        TestSupport.idleUntil(() -> saved("").size() == 2);
        // "hel" matches only "hello". "orl" later matches "world", so matching is not limited to
        // the start of a word.
        assertEquals(List.of("hello"), type("hel"));
        PopupWindow popup = search.suggestionsPopup.popupWindow;
        ListView list = popup.getContentView().findViewById(R.id.suggestons_list);
        list.getChildAt(0).performClick();
        TestSupport.idleUntil(() -> TestSupport.rows(search).toString().startsWith("[Hello"));
        assertEquals("hello", search.queryEditText.getText().toString());
        assertFalse(popup.isShowing());
        // A further second of idling shows the text set by the pick does not reopen the popup.
        idleFor(1000);
        assertNull("reopened", search.suggestionsPopup.popupWindow);
        // Text with no match opens no popup at all.
        assertNull(type("xyz"));
        TestSupport.search(search, "hell");
        idleFor(1000);
        assertNull("shown after a search", search.suggestionsPopup.popupWindow);
        assertEquals(List.of("world"), type("orl"));
        popup = search.suggestionsPopup.popupWindow;
        // Pausing the activity closes a showing popup.
        main.pause();
        assertFalse(popup.isShowing());
    }

    @Test
    public void clearHistoryForgetsQueries() {
        TestSupport.search(search, "hello");
        TestSupport.idleUntil(() -> saved("ell").equals(List.of("hello")));
        PreferenceScreen screen = ((SettingsFragment) Robolectric.buildActivity(QualenexPreferencesActivity.class).setup().get().fragments.get(0)).preferences.screen;
        // Clearing history shows a toast, empties the provider, and typing afterwards opens no
        // popup.
        screen.findPreference("pref_clear_history").performClick(screen);
        assertEquals("Search history cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), saved(""));
        assertNull(type("hel"));
    }
}
