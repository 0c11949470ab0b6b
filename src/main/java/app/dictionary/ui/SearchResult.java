/*
 * Holds a query together with the untyped list of entries one searcher produced.
 */
package app.dictionary.ui;

import org.solovyev.android.dictionary.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries (ListItems) one searcher found for a query.
 */
public class SearchResult {

    public final Query query;
    public final List entries;

    public SearchResult(Query query, ArrayList entries) {
        this.query = query;
        this.entries = entries;
    }

    /** Whether the query must be searched again even though it has not changed. */
    public boolean isStale() {
        // Always false here; a subclass can return true to force a new search of an unchanged
        // query.
        return false;
    }
}
