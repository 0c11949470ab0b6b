/*
 * Base activity that seeds history from the SearchManager.QUERY extra of the launching intent.
 */
package core;

import android.app.SearchManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.solovyev.android.dictionary.Query;

import java.util.LinkedList;

/**
 * An activity holding the queries it was asked for; the search fragment shows the last one.
 */
public abstract class QueryHistoryHost extends FragmentActivity {

    public final History history = new History();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        // A null or empty extra adds nothing; otherwise one Query is built with the text as both
        // of its first arguments.
        if (!TextUtils.isEmpty(query)) {
            history.queries.add(Query.create(query, query, false));
        }
    }

    public static final class History {
        /**
         * Raw list of Query objects; TwoPaneActivity checks whether it is empty.
         */
        public final LinkedList queries = new LinkedList();
    }
}
