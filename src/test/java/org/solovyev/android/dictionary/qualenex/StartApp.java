/*
 * Runs the app as a person would start it: opens the main activity against the local ApiServer,
 * searches the word given by the "word" system property (default "hello"), and prints what the
 * screen shows. The status text is printed only while visible, followed by one line per result
 * row. finally stops the server even when the search or printing throws.
 */
package org.solovyev.android.dictionary.qualenex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.solovyev.android.dictionary.SearchFragment;

import server.ApiServer;

/**
 * The README's start: QualenexActivity against the web API stand-in, the word of -Dword searched,
 * the screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ApiServer server = TestSupport.startServer();
        try {
            QualenexActivity activity = Robolectric.buildActivity(QualenexActivity.class).setup().get();
            SearchFragment fragment = TestSupport.searchFragment(activity);
            TestSupport.search(fragment, System.getProperty("word", "hello"));
            if (fragment.statusView.getVisibility() == android.view.View.VISIBLE) {
                System.out.println(fragment.statusView.getText());
            }
            for (String row : TestSupport.rows(fragment)) {
                System.out.println(row);
            }
        } finally {
            server.stop();
        }
    }
}
