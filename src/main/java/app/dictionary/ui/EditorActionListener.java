/*
 * Listener on the query field that searches on an editor action.
 */
package app.dictionary.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * The keyboard's search action searches for the field's text.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final SearchFragment fragment;

    public EditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // actionId and event are not checked, so every editor action searches. Returning true
        // marks it handled, so the field's default action does not run.
        fragment.search(fragment.readQuery());
        return true;
    }
}
