/*
 * Bus subscriber for query and suggestion requests. A QueryRequest is saved to the recent searches
 * and fanned out to every searcher in App.searchManager. A WordPosition is answered by querying
 * the suggestions content provider on the calling thread and posting the matches back on App.bus.
 * Both handlers need App.router and App.context to be set first.
 */
package core;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import app.dictionary.ui.App;
import app.dictionary.ui.QueryRequest;
import app.dictionary.ui.SearchCallback;
import app.dictionary.ui.SuggestionsFoundEvent;
import app.dictionary.ui.WordPosition;

import events.EventHandler;

import java.util.ArrayList;

/**
 * The application's bus subscriber: runs the searches and answers suggestion lookups from the
 * recent queries kept by QualenexRecentSuggestionsProvider.
 */
public final class AppState {

    /** Saves the query to the recent suggestions and starts every registered searcher. */
    @EventHandler
    public void onQueryRequest(QueryRequest request) {
        ((SearchRecentSuggestions) App.router.suggestions).saveRecentQuery(request.query.text, null);
        // requestId is passed as the position argument of SearchCallback.search.
        for (Object searcher : App.searchManager.searchers) {
            ((SearchCallback) searcher).search(request.query, request.requestId);
        }
    }

    /**
     * The provider matches the recent queries containing the word (all of them for an empty
     * word), newest first.
     */
    @EventHandler
    public void onSuggestionsRequest(WordPosition request) {
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority(App.context.suggestionsAuthority)
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)
                .build();
        ArrayList<String> suggestions = new ArrayList<>();
        // The word is the only selection argument; projection, selection and sort order are left
        // to the provider.
        Cursor cursor = App.context.getContentResolver().query(uri, null, null, new String[]{request.word}, null);
        try {
            // Throws IllegalArgumentException if the provider's cursor has no suggest_text_1
            // column.
            int column = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
            while (cursor.moveToNext()) {
                suggestions.add(cursor.getString(column));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row fails.
            cursor.close();
        }
        // Posts even when the list is empty.
        App.bus.post(new SuggestionsFoundEvent(request.word, suggestions, request.position));
    }
}
