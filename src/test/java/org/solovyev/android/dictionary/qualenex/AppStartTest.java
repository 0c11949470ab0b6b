/*
 * Checks what application startup leaves in place: the languages the client knows, the stored API
 * key and version, the language analytics event, the request queue's threads and the header
 * actions. It then runs a search against the local ApiServer. Each nested application subclass
 * writes preferences or sets the device model in attachBaseContext, right after the base context
 * is attached and before startup reads them, and a test picks one with @Config. Each test instance
 * starts its own server, and tearDown clears App's statics through TestSupport.forgetApp before
 * stopping it.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.*;
import android.widget.TextView;

import app.dictionary.ui.App;
import app.qualenex.QualenexClient;
import java.net.URLEncoder;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.solovyev.android.dictionary.SearchFragment;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    final ApiServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        TestSupport.forgetApp();
        server.stop();
    }

    /** Starts as a device where Swedish and a foreign key were stored by an earlier run. */
    public static class SwedishApp extends QualenexApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // super must run first so the context exists for getDefaultSharedPreferences(this).
            // commit writes synchronously, so both values are stored before startup reads them.
            // The foreign key "x" is later replaced, as swedishActions asserts.
            super.attachBaseContext(base);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("pref_qualenex_language", "sv").putString("pref_qualenex_key", "x").commit();
        }
    }

    /** Starts with a stored language code that the language store does not hold. */
    public static class UnknownLanguageApp extends QualenexApplication {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_qualenex_language", "xx").commit();
        }
    }

    /** Starts as a listed model whose fixed dpi (150) differs from the reported density (160). */
    public static class StreakApp extends QualenexApplication {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // Sets the model that the app sees through Build.MODEL.
            ShadowBuild.setModel("Dell Streak 7");
        }
    }

    /**
     * Flattens the tracker's recorded events into "name language;" pairs so a test can compare the
     * whole sequence as one string. For example, one event named "language" carrying "all" gives
     * "language all;".
     */
    static String events() {
        StringBuilder s = new StringBuilder();
        App.analytics.tracker.events.forEach(e -> s.append(e.first).append(' ').append(e.second.getString("language")).append(';'));
        return s.toString();
    }

    /**
     * Returns the header menu's child TextViews in order, that is, the titles of the actions
     * shown.
     */
    static List<String> header(QualenexActivity a) {
        ViewGroup menu = a.findViewById(R.id.header_menu);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void appStart() throws Exception {
        QualenexClient client = App.context.settings;
        // Fifteen codes including "all". The TreeSets make the comparison ignore order.
        assertEquals(new TreeSet<>(Arrays.asList("all ar de en es fr it ja nl pl pt ru sv tt zh".split(" "))),
                new TreeSet<>(client.languageStore.languages.keySet()));
        // The stored key is encodedKeys[0] as it stands.
        String key = QualenexClient.encodedKeys[0];
        assertEquals(key, App.preferences.getString("pref_qualenex_key", null));
        // The client's apiKey is that key Base64-decoded with flags 0 and then URL-encoded as
        // UTF-8. This is the form that appears in request paths below.
        String apiKey = URLEncoder.encode(new String(Base64.decode(key, 0)), "UTF-8");
        assertEquals(apiKey, client.apiKey);
        assertEquals("1.0", App.preferences.getString("pref_version_name", null));
        assertEquals(1, App.preferences.getLong("pref_version_code", 0));
        // With no stored language, startup logs a single "language all" event.
        assertEquals("language all;", events());
        // Committing a new value logs another event without a restart, so the app reacts to
        // preference changes while running.
        App.preferences.edit().putString("pref_qualenex_language", "de").commit();
        assertEquals("language all;language de;", events());
        // Four worker threads plus a dispatcher, all alive once the application is up.
        assertEquals(4, App.requestQueue.workers.length);
        assertTrue(App.requestQueue.dispatcher.isAlive() && Arrays.stream(App.requestQueue.workers).allMatch(Thread::isAlive));

        SearchFragment f = TestSupport.searchFragment(Robolectric.buildActivity(QualenexActivity.class).setup().get());
        TestSupport.search(f, "hello");
        // The path carries both the encoded key and the "de" committed above, which shows the
        // language change reached the client.
        assertEquals(1, server.requests("key/" + apiKey + "/action/pronounced-words-search/search/hello/language/de/"));
        assertEquals(1, TestSupport.rows(f).size());
    }

    @Test
    @Config(application = SwedishApp.class)
    public void swedishActions() throws Exception {
        // The foreign key "x" written by SwedishApp has been replaced by the first built-in key.
        assertEquals(QualenexClient.encodedKeys[0], App.preferences.getString("pref_qualenex_key", null));
        assertEquals("language sv;", events());
        QualenexActivity a = Robolectric.buildActivity(QualenexActivity.class).setup().get();
        // With Swedish stored, two more actions follow About.
        assertEquals(Arrays.asList("About", "Easy Dictionary", "Lexin"), header(a));
        String lexin = "org.example.android.dictionary.lexin";
        ComponentName main = new ComponentName(lexin, lexin + ".Main");
        // Registers the other package's main activity under a launcher filter, so the package
        // manager reports it as present.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(main, launcher);
        ViewGroup menu = a.findViewById(R.id.header_menu);

        // The second action opens an ACTION_VIEW page whose data ends with the Swedish
        // dictionary's package id.
        menu.getChildAt(1).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("?id=org.example.android.dictionary.sv"));
        // The third action starts the registered component directly.
        menu.getChildAt(2).performClick();
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    @Config(application = UnknownLanguageApp.class)
    public void unknownStoredLanguageMeansAll() {
        // The unknown code "xx" is treated as "all": the event reports "all" and appendLanguage
        // returns "u" unchanged.
        assertEquals("language all;", events());
        assertEquals("u", App.context.settings.appendLanguage("u"));
    }

    @Test
    @Config(application = StreakApp.class)
    public void listedModelScalesBothSidesByItsDpi() {
        Display display = ((WindowManager) App.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The listed model's fixed 150 dpi is used instead of the reported 160, so each side
        // becomes pixels × 160 / 150. A 480-pixel width, for example, gives 512 dp.
        assertEquals(display.getWidth() * 160f / 150, App.screenSize.widthDp, 0.01f);
        assertEquals(display.getHeight() * 160f / 150, App.screenSize.heightDp, 0.01f);
    }

    @Test
    public void mainScreenAndAbout() {
        QualenexActivity a = Robolectric.buildActivity(QualenexActivity.class).setup().get();
        SearchFragment f = TestSupport.searchFragment(a);
        // Before any search the status view shows the prompt, and the default language gives only
        // the About action.
        assertEquals(View.VISIBLE, f.statusView.getVisibility());
        assertEquals("Type a word to hear how it is pronounced", f.statusView.getText().toString());
        assertEquals(Arrays.asList("About"), header(a));
        ((ViewGroup) a.findViewById(R.id.header_menu)).getChildAt(0).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(QualenexPreferencesActivity.class.getName(), about.getComponent().getClassName());
        // Building the preferences activity from the captured intent checks that the intent starts
        // it without failing.
        Robolectric.buildActivity(QualenexPreferencesActivity.class, about).setup();
    }
}
