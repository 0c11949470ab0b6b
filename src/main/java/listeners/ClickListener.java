/*
 * View.OnClickListener that dispatches on kind; only kind 3 acts, and other kinds ignore the
 * click.
 */
package listeners;

import android.view.View;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * kind 3 expects owner to be a SearchFragment and searches for its query text (the search button).
 */
public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch(kind) {
            case 3:
                // An owner that is not a SearchFragment throws ClassCastException here; the query
                // is read at click time, not at construction.
                SearchFragment fragment = (SearchFragment) owner;
                fragment.search(fragment.readQuery());
                break;
        }
    }
}
