package org.solovyev.android.dictionary.qualenex;

import android.content.SearchRecentSuggestionsProvider;

public class QualenexRecentSuggestionsProvider extends SearchRecentSuggestionsProvider {


    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public QualenexRecentSuggestionsProvider() {
        // The authority must match QualenexApplication.suggestionsAuthority. The mode records the
        // query text only.
        setupSuggestions("org.solovyev.android.dictionary.qualenex.QualenexRecentSuggestionsProvider", DATABASE_MODE_QUERIES);
    }
}
