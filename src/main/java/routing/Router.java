/*
 * Wraps a SearchRecentSuggestions that writes saved queries into the suggestions provider at the
 * given authority.
 */
package routing;

import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

/**
 * The recent-query store, shared with the app's suggestions provider through the authority.
 */
public final class Router {

    /**
     * DATABASE_MODE_QUERIES keeps only the query text, with no second display line per suggestion.
     */
    public final SearchRecentSuggestions suggestions;

    public Router(Context context, String authority, Class mainActivityClass) {
        // The mode must match the provider's setupSuggestions mode.
        this.suggestions = new SearchRecentSuggestions(context, authority, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
    }
}
