/*
 * Helpers shared by the tests and StartApp for starting the server, waiting on background work,
 * clearing App's static state and reading the search screen. Requests are answered on the request
 * queue's threads, so search() and the tests poll with idleUntil, which alternates running the
 * main looper with short sleeps.
 */
package org.solovyev.android.dictionary.qualenex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import app.dictionary.ui.App;

import org.solovyev.android.dictionary.SearchFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Shared by the tests and StartApp: the stand-in server, waiting for the app, reading the screen. */
public final class TestSupport {

    private TestSupport() {
    }

    static ApiServer startServer() {
        // Serves files under stubs/server/data. The endpoint is published as the qualenex.endpoint
        // property before the caller builds any activity.
        ApiServer server = new ApiServer(new File("stubs/server/data"));
        server.start();
        System.setProperty("qualenex.endpoint", server.endpoint());
        return server;
    }

    /** Runs the main looper until the condition holds: the request queue answers from its own threads. */
    static void idleUntil(BooleanSupplier condition) {
        // Up to 500 rounds with 10 ms sleeps, about five seconds plus looper time, before failing.
        // The condition is checked after each idle, so one that already holds returns after a
        // single idle.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * App's statics outlive one test's application: forget what this test's application, and the
     * screens it left open, added.
     */
    public static void forgetApp() {
        try {
            // handlers is private in EventBus, so reflection clears the list registered on
            // App.bus.
            java.lang.reflect.Field handlers = events.EventBus.class.getDeclaredField("handlers");
            handlers.setAccessible(true);
            ((List) handlers.get(App.bus)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Actions, searchers and handlers added by screens are cleared too, so the next test's
        // activities start with none.
        App.actions.clear();
        App.searchManager.searchers.clear();
        App.searchManager.handlers.clear();
    }

    static SearchFragment searchFragment(androidx.fragment.app.FragmentActivity activity) {
        return (SearchFragment) activity.fragments.get(0);
    }

    static void search(SearchFragment fragment, String word) {
        fragment.queryEditText.setText(word);
        fragment.searchButton.performClick();
        // Returns only after the fragment leaves SEARCHING, so callers read finished results.
        idleUntil(() -> fragment.state != app.dictionary.ui.SearchState.SEARCHING);
    }

    /** One line per result row: word, language, user, rating image. */
    static List<String> rows(SearchFragment fragment) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = fragment.resultsView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView rate = row.findViewById(R.id.qualenex_rate);
            // 0 when no rating drawable is set. Otherwise it is the resource the drawable was
            // created from, printed by its entry name.
            int stars = rate.getDrawable() == null ? 0 : shadowOf(rate.getDrawable()).getCreatedFromResId();
            rows.add(text(row, R.id.qualenex_word) + " | " + text(row, R.id.qualenex_language) + " | "
                    + text(row, R.id.qualenex_user) + " | " + (stars == 0 ? "no rating" : row.getResources().getResourceEntryName(stars)));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
