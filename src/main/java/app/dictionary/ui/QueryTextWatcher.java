/*
 * Text watcher on the query field. Only afterTextChanged acts: it debounces the suggestions lookup
 * through the fragment's handler.
 */
package app.dictionary.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * Looks up suggestions for the query field 300 ms after the last change; each change restarts the
 * wait.
 */
public final class QueryTextWatcher implements TextWatcher {

    public final SearchFragment fragment;

    public QueryTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        SearchFragment f = this.fragment;
        // A new edit cancels any earlier dismiss request, so a later close of the popup does not
        // run the dismiss callback.
        f.suggestionsPopup.dismissRequested = false;
        // Removing first keeps a single pending run. Typing "cat" quickly posts three times, but
        // only the last post survives.
        f.handler.removeCallbacks(f.delayedSearchTask);
        // Recorded so ChangeCallback can cancel this pending run.
        f.scheduledTask = f.delayedSearchTask;
        f.handler.postDelayed(f.scheduledTask, 300L);
    }
}
