/*
 * View.OnClickListener dispatching on kind; only kind 21 acts, copying the tapped row's text into
 * the fragment's query field and searching for it.
 */
package storage;

import android.view.View;
import android.widget.TextView;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * kind 21 expects owner to be a SearchFragment: a tapped suggestion row becomes the query and is
 * searched.
 */
public final class LanguageStore implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public LanguageStore(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch(kind) {
            case 21:
                SearchFragment fragment = (SearchFragment) owner;
                // The clicked view must be a TextView; setting the field first means readQuery
                // then sees the tapped text.
                fragment.queryEditText.setText(((TextView) view).getText());
                fragment.search(fragment.readQuery());
                break;
        }
    }
}
