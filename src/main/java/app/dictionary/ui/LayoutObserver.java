/*
 * Observer on the results adapter that resets the staggered grid's span count whenever the data
 * changes.
 */
package app.dictionary.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * Uses no more grid columns than there are results, so one or two results fill the width.
 */
public final class LayoutObserver extends RecyclerView.AdapterDataObserver {

    public final SearchFragment fragment;
    public final StaggeredGridLayoutManager manager;
    public final int columns;

    public LayoutObserver(SearchFragment fragment, StaggeredGridLayoutManager manager, int columns) {
        this.fragment = fragment;
        this.manager = manager;
        this.columns = columns;
    }

    @Override
    public void onChanged() {
        // The span count is clamped between 1 and columns. With columns 3, two results give 2,
        // five give 3, and none gives 1.
        manager.setSpanCount(Math.max(1, Math.min(columns, fragment.resultsAdapter.items.size())));
    }
}
