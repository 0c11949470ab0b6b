/*
 * Bundles a Query with an int request id, both final and fixed at construction.
 */
package app.dictionary.ui;

import org.solovyev.android.dictionary.Query;

public final class QueryRequest {

    public final Query query;
    public final int requestId;

    public QueryRequest(Query query, int requestId) {
        this.query = query;
        this.requestId = requestId;
    }
}
