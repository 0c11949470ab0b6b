/*
 * Observer on the results adapter. Each onChanged refreshes visibility, then fades the window
 * depending on whether resultsAdapter.items is empty.
 */
package app.dictionary.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * Shows the list or the status for the adapter's contents, and fades the window: results hide the
 * background and the header menu, an empty list brings them back.
 */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {

    public final SearchFragment fragment;

    public AdapterObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        SearchFragment f = this.fragment;
        f.updateResultsVisibility();
        // Passes true when there are results, so a cleared list, as after ClearClickListener,
        // passes false.
        SearchFragment.animateWindow(f, !f.resultsAdapter.items.isEmpty());
    }
}
