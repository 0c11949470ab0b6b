package com.google.android.gms.internal.ads;

import app.dictionary.ui.ListItem;
import app.dictionary.ui.ResultsAdapter;
import app.dictionary.ui.SearchResult;
import app.dictionary.ui.SearchState;

import org.solovyev.android.dictionary.Query;
import org.solovyev.android.dictionary.SearchFragment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The search screen's controller: q is the current Query, p its SearchResults, r the owning
 * SearchFragment, whose results list it fills.
 */
public final class Zp {

    public final ArrayList p = new ArrayList();
    public Object q;
    public final Object r;

    public Zp(Object owner) {
        this.r = owner;
    }

    /**
     * Starts over for query and returns true, unless it is the current query and none of its
     * results is stale.
     */
    public final boolean f(Query query) {
        if (query.equals(q)) {
            boolean stale = false;
            for (Object result : p) {
                if (((SearchResult) result).isStale()) {
                    stale = true;
                }
            }
            if (!stale) {
                return false;
            }
        }
        ResultsAdapter adapter = ((SearchFragment) r).resultsAdapter;
        for (Object item : adapter.items) {
            ((ListItem) item).release();
        }
        adapter.items.clear();
        adapter.observable.notifyChanged();
        p.clear();
        q = query;
        return true;
    }

    /**
     * Shows the result's entries with those already listed, most relevant first. restoring replays
     * a result already kept in p.
     */
    public final void p(SearchResult result, boolean restoring) {
        if (!restoring) {
            p.add(result);
        }
        SearchFragment fragment = (SearchFragment) r;
        ResultsAdapter adapter = fragment.resultsAdapter;
        adapter.items.addAll(result.entries);
        Collections.sort(adapter.items, (a, b) -> Integer.compare(((ListItem) b).getRelevance(), ((ListItem) a).getRelevance()));
        adapter.observable.notifyChanged();
        fragment.setState(SearchState.SEARCH_DONE, result.query);
    }
}
