/*
 * Static holder shared across the app. The final fields are built when the class loads; the others
 * stay null until assigned, so reading them earlier gives null. Screens, listeners and AppState
 * reach the bus, registries and services through these fields instead of passing them around. It
 * also holds small view and intent helpers.
 */
package app.dictionary.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import analytics.Analytics;
import app.qualenex.LanguageNames;
import display.ScreenSize;
import events.EventBus;
import media.PlaybackController;
import network.RequestQueue;
import org.solovyev.android.dictionary.qualenex.QualenexApplication;
import routing.Router;
import session.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The app-wide objects. QualenexApplication.initServices sets the non-final ones at start-up.
 */
public final class App {

    /**
     * AppState posts SuggestionsFoundEvent here.
     */
    public static final EventBus bus = new EventBus();
    /**
     * Raw list of Action objects; HostActivity casts each element to Action and adds one header
     * button per entry, in list order.
     */
    public static final ArrayList actions = new ArrayList();
    public static final SearchRegistry searchManager = new SearchRegistry();
    public static final PlaybackController playbackController = new PlaybackController();
    public static final LanguageNames languageNames = new LanguageNames();

    public static QualenexApplication context;
    public static Handler handler;
    public static SharedPreferences preferences;
    public static ScreenSize screenSize;
    public static Class mainActivityClass;
    public static Class preferencesActivityClass;
    public static Analytics analytics;
    public static Router router;
    public static RequestQueue requestQueue;
    public static PronunciationSearcher pronunciationSearcher;
    /**
     * Separate from searchManager: HostActivity reads handlers from this one, while AppState reads
     * searchers from searchManager.
     */
    public static SearchRegistry searchCallback;
    public static Session session;

    /**
     * Shows one view and hides the other (GONE), fading both over the short animation time when
     * animate is set.
     */
    public static void crossFade(View show, View hide, boolean animate) {
        // Cancelling stops any running fade, so its end action, which sets GONE, cannot fire later
        // on a view that is now meant to show.
        show.animate().cancel();
        hide.animate().cancel();
        if (!animate) {
            show.setAlpha(1.0f);
            show.setVisibility(View.VISIBLE);
            hide.setAlpha(0.0f);
            hide.setVisibility(View.GONE);
            return;
        }
        // The platform's short animation time, in milliseconds.
        long duration = show.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // A view that is already visible fades from its current alpha instead of jumping to 0, so
        // a reversed fade continues smoothly.
        if (show.getVisibility() != View.VISIBLE) {
            show.setAlpha(0.0f);
            show.setVisibility(View.VISIBLE);
        }
        show.animate().alpha(1.0f).setDuration(duration);
        // GONE is set only when the fade ends, so the view keeps its layout space while fading
        // out.
        hide.animate().alpha(0.0f).setDuration(duration).withEndAction(() -> hide.setVisibility(View.GONE));
    }

    /** The pane a screen's events belong to: 1 for the quick search screen, 0 for the main one. */
    public static int getPosition(Context context) {
        // Any other Context, including non-activity ones, gives 0.
        return context instanceof TwoPaneActivity ? 1 : 0;
    }

    public static void openUrl(Context context, String url) {
        // No handler check is made; startActivity throws ActivityNotFoundException when no app can
        // view the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Makes the key a safe URL path segment. The key stays masked: the second argument is not
     * applied here.
     */
    public static String buildUrl(String key, String mask) {
        try {
            // Form encoding: a space becomes "+" and "/" becomes "%2F". For example, "ice cream"
            // gives "ice+cream".
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch is not expected to run.
            throw new AssertionError(e);
        }
    }
}
