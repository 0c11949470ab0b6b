/*
 * Key listener on the query field that turns Enter into a search.
 */
package app.dictionary.ui;

import android.view.KeyEvent;
import android.view.View;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * Enter searches when the key is released; both its down and up events are consumed.
 */
public final class KeyListener implements View.OnKeyListener {

    public final SearchFragment fragment;

    public KeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            // Other keys return false, so the field still handles typing.
            return false;
        }
        // Acting only on ACTION_UP searches once per press. Because true is returned for both
        // events, the field never handles Enter itself.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.search(fragment.readQuery());
        }
        return true;
    }
}
