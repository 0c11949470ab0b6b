/*
 * Checks the preferences screen reached from About: the premium entry, the about and version rows,
 * the external web link, clearing caches, and how a purchase disables premium. open() and tap()
 * idle the main looper after each step so click handlers and posted work finish before the
 * assertions. screen() reaches the PreferenceScreen through the activity's first fragment. Only
 * the cache test starts a server, so tearDown stops it only when one was set.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;

import app.dictionary.ui.App;
import app.qualenex.LanguageSettingsFragment;
import http.Transport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Stays null except in clearCachesDeletesAudioAndAnswers.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        TestSupport.forgetApp();
        if (server != null) {
            server.stop();
        }
    }

    private static ActivityController<QualenexPreferencesActivity> open() {
        ActivityController<QualenexPreferencesActivity> c = Robolectric.buildActivity(QualenexPreferencesActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static PreferenceScreen screen(Activity a) {
        return ((LanguageSettingsFragment) ((androidx.fragment.app.FragmentActivity) a).fragments.get(0)).preferences.screen;
    }

    private static void tap(Activity a, String key) {
        PreferenceScreen s = screen(a);
        s.findPreference(key).performClick(s);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutOpensPreferencesAndPremiumFollowsStandIn() {
        Activity main = Robolectric.buildActivity(QualenexActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.header_menu)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(QualenexPreferencesActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<QualenexPreferencesActivity> c = Robolectric.buildActivity(QualenexPreferencesActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        QualenexPreferencesActivity a = c.get();
        PreferenceScreen s = screen(a);
        Preference premium = s.findPreference("pref_premium");
        assertTrue(premium.isEnabled() && premium.isSelectable());
        assertEquals("About Pronunciation Dictionary", s.findPreference("pref_category_about").getTitle());
        // The summary is version name "/" version code, from the "1.0" and 1 stored at startup.
        assertEquals("1.0/1", s.findPreference("pref_version").getSummary());

        tap(a, "pref_premium");
        // A premium tap logs "premium_click". With no purchase made, the entry stays enabled.
        assertEquals("premium_click", App.analytics.tracker.events.get(App.analytics.tracker.events.size() - 1).first);
        assertTrue("declined purchase keeps premium", premium.isEnabled());

        tap(a, "pref_qualenex_powered_by");
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.qualenex.com/", web.getDataString());

        // After the activity is destroyed, a successful result with request code 0xcafe and a
        // purchased client still leaves premium enabled.
        c.pause().stop().destroy();
        App.session.client.setPurchased(true);
        a.onActivityResult(0xcafe, Activity.RESULT_OK, null);
        assertTrue("flow cancelled on leaving", premium.isEnabled());
    }

    @Test
    public void clearCachesDeletesAudioAndAnswers() {
        server = TestSupport.startServer();
        // A 1000 ms duration lets the tapped row's audio be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        QualenexActivity main = Robolectric.buildActivity(QualenexActivity.class).setup().get();
        TestSupport.search(TestSupport.searchFragment(main), "hello");
        Transport cache = (Transport) App.requestQueue.cache;
        TestSupport.searchFragment(main).resultsView.getChildAt(0).performClick();
        // Waits until audio "102" is cached. Together with the cached search answer, that makes
        // more than one entry.
        TestSupport.idleUntil(() -> cache.entries.containsKey("102"));
        assertTrue(cache.entries.size() > 1);

        // Clearing empties the directory, the in-memory entries and the size counter together, and
        // then shows a toast.
        tap(open().get(), "pref_clear_caches");
        assertEquals(0, cache.dir.directory().listFiles().length);
        assertTrue(cache.entries.isEmpty());
        assertEquals(0L, cache.size);
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasedDisablesPremium() {
        QualenexPreferencesActivity a = open().get();
        Preference premium = screen(a).findPreference("pref_premium");
        // A cancelled result leaves premium enabled. After setPurchased(true) the next tap
        // disables it. A freshly opened screen starts disabled as well, so creation reads the
        // purchase state.
        a.onActivityResult(0xcafe, Activity.RESULT_CANCELED, null);
        assertTrue(premium.isEnabled());
        App.session.client.setPurchased(true);
        tap(a, "pref_premium");
        assertFalse(premium.isEnabled() || premium.isSelectable());

        premium = screen(open().get()).findPreference("pref_premium");
        assertFalse(premium.isEnabled() || premium.isSelectable());
    }
}
