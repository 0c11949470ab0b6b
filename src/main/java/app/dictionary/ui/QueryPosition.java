/*
 * Holds a Query with an int position, both final and fixed at construction.
 */
package app.dictionary.ui;

import org.solovyev.android.dictionary.Query;

public final class QueryPosition {

    public final Query query;
    public final int position;

    public QueryPosition(Query query, int position) {
        this.query = query;
        this.position = position;
    }
}
