/*
 * Keeps the search screen's state in step with the fragment's ResultsAdapter. startOver decides
 * whether a query needs a fresh search and empties the list when it does. show appends one
 * SearchResult's entries and re-sorts them. Both methods notify the adapter's observable so the
 * list redraws.
 */
package org.solovyev.android.dictionary;

import app.dictionary.ui.ListItem;
import app.dictionary.ui.ResultsAdapter;
import app.dictionary.ui.SearchResult;
import app.dictionary.ui.SearchState;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The search screen's controller: query is the current Query, results its SearchResults, fragment
 * the owning SearchFragment, whose results list it fills.
 */
public final class SearchController {

    public final ArrayList<SearchResult> results = new ArrayList<>();
    public Query query;
    public final SearchFragment fragment;

    public SearchController(SearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Starts over for query and returns true, unless it is the current query and none of its
     * results is stale.
     */
    public final boolean startOver(Query query) {
        // Passing null throws here. A null current query, as before the first call, never equals a
        // new one, so the first call always starts over.
        if (query.equals(this.query)) {
            boolean stale = false;
            for (SearchResult result : results) {
                if (result.isStale()) {
                    stale = true;
                }
            }
            if (!stale) {
                return false;
            }
        }
        ResultsAdapter adapter = fragment.resultsAdapter;
        // Items are released before being dropped, and the adapter is notified so the list shows
        // empty at once.
        for (Object item : adapter.items) {
            ((ListItem) item).release();
        }
        adapter.items.clear();
        adapter.observable.notifyChanged();
        results.clear();
        this.query = query;
        return true;
    }

    /**
     * Shows the result's entries with those already listed, most relevant first. restoring replays
     * a result already kept in results.
     */
    public final void show(SearchResult result, boolean restoring) {
        if (!restoring) {
            results.add(result);
        }
        ResultsAdapter adapter = fragment.resultsAdapter;
        adapter.items.addAll(result.entries);
        // Sorts by descending relevance. Collections.sort is stable, so ties keep their arrival
        // order; relevances 3, 7, 5 end as 7, 5, 3.
        Collections.sort(adapter.items, (a, b) -> Integer.compare(((ListItem) b).getRelevance(), ((ListItem) a).getRelevance()));
        adapter.observable.notifyChanged();
        fragment.setState(SearchState.SEARCH_DONE, result.query);
    }
}
