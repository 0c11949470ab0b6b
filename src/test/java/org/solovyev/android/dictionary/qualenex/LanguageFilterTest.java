/*
 * Checks that choosing a language, either with the main screen's spinner or in the preferences
 * list, stores it under pref_qualenex_language, logs a language event and narrows later searches
 * to that language. It also checks that both controls list the languages in the same order. The
 * main activity, its search fragment and the spinner are built in field initializers, so every
 * test starts with the screen open and the server running. preference() opens a separate
 * preferences activity and keeps its screen for performClick.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.widget.Spinner;

import app.dictionary.ui.App;
import app.qualenex.LanguageSettingsFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.solovyev.android.dictionary.SearchFragment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LanguageFilterTest {

    private final ApiServer server = TestSupport.startServer();
    private final QualenexActivity main = Robolectric.buildActivity(QualenexActivity.class).setup().get();
    private final SearchFragment search = TestSupport.searchFragment(main);
    private final Spinner spinner = main.findViewById(R.id.language_spinner);
    private PreferenceScreen screen;

    @After
    public void tearDown() {
        TestSupport.forgetApp();
        server.stop();
    }

    private ListPreference preference() {
        // The screen is kept in the field because ListPreference.performClick needs the screen
        // that holds the preference.
        screen = ((LanguageSettingsFragment) Robolectric.buildActivity(QualenexPreferencesActivity.class).setup().get().fragments.get(0)).preferences.screen;
        return (ListPreference) screen.findPreference("pref_qualenex_language");
    }

    private static void idle() {
        // Runs the main looper's pending tasks so selection listeners and dialog clicks take
        // effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenLanguageFiltersSearch() {
        // Position 0 is "all" and position 1 is "de", following the order checked in
        // preferredLanguagesFirstThenByName.
        assertEquals("All languages (all)", spinner.getSelectedItem().toString());
        spinner.setSelection(1);
        idle();
        assertEquals("de", App.preferences.getString("pref_qualenex_language", null));
        var events = App.analytics.tracker.events;
        var last = events.get(events.size() - 1);
        assertEquals("language de", last.first + " " + last.second.getString("language"));
        TestSupport.search(search, "hello");
        assertEquals(1, server.requests("/search/hello/language/de/pagesize"));
        // The rating image name varies, so " | rating_N" is removed before comparing.
        assertEquals("[Hello | german | clara (Germany)]", TestSupport.rows(search).toString().replaceAll(" \\| rating_\\d", ""));
    }

    @Test
    public void languageChangeMakesResultsStale() {
        TestSupport.search(search, "hello");
        // While the language is "all", the search path carries no language segment.
        assertEquals(0, server.requests("/language/"));
        ListPreference p = preference();
        assertEquals("All languages", p.getSummary());
        p.performClick(screen);
        idle();
        // Dialog item 1 is German, matching the entry order.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals("German", p.getSummary());
        assertEquals("de", App.preferences.getString("pref_qualenex_language", null));
        TestSupport.search(search, "hello");
        assertEquals(1, server.requests("/language/de"));
        assertEquals("german", TestSupport.text(search.resultsView.getChildAt(0), R.id.qualenex_language));
    }

    @Test
    public void preferredLanguagesFirstThenByName() {
        ListPreference p = preference();
        // "all" comes first, then the preferred languages in a fixed order, then the rest. Entries
        // display as "Name (code)".
        assertEquals(Arrays.asList("all", "de", "en", "ru", "tt", "pt", "fr", "es", "it", "ar", "pl", "sv", "zh", "nl", "ja"),
                Arrays.stream(p.getEntryValues()).map(String::valueOf).toList());
        assertEquals("German (de)", p.getEntries()[1].toString());
        // The spinner shows the same 15 entries at the same positions as the list preference.
        for (int i = 0; i < 15; i++) {
            assertEquals(p.getEntries()[i].toString(), spinner.getItemAtPosition(i).toString());
        }
    }
}
