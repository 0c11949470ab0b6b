/*
 * Posted by AppState.onSuggestionsRequest with the requested word, the provider's matches and the
 * request's position.
 */
package app.dictionary.ui;

import java.util.List;

/**
 * The recent queries containing query, newest first, for the pane at position.
 */
public final class SuggestionsFoundEvent {

    public final String query;
    public final List<String> suggestions;
    public final int position;

    public SuggestionsFoundEvent(String query, List<String> suggestions, int position) {
        this.query = query;
        this.suggestions = suggestions;
        this.position = position;
    }
}
