/*
 * Holds a SearchResult with an int position, both final and fixed at construction.
 */
package app.dictionary.ui;

public final class MessageTarget {

    public final SearchResult result;
    public final int position;

    public MessageTarget(SearchResult searchResult, int position) {
        this.result = searchResult;
        this.position = position;
    }
}
