/*
 * Search source contract; AppState calls search on each registered implementation for every
 * QueryRequest.
 */
package app.dictionary.ui;

import org.solovyev.android.dictionary.Query;

public interface SearchCallback {

    /** Starts a search whose answer is posted on the bus with the given position. */
    void search(Query query, int position);

    void cancel();

    boolean isSearching();
}
