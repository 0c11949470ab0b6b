/*
 * Quick search activity; App.getPosition gives 1 for it. It relies on QueryHistoryHost.onCreate
 * having already read the intent's query into history.
 */
package app.dictionary.ui;

import android.os.Bundle;

import core.QueryHistoryHost;
import org.solovyev.android.dictionary.SearchFragment;

/**
 * The quick search screen: only the search fragment, without its header when the launching intent
 * brought a query.
 */
public class TwoPaneActivity extends QueryHistoryHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // True when history holds a query, which on a fresh start can only be the intent's.
            arguments.putBoolean("no-search", !history.queries.isEmpty());
            SearchFragment fragment = new SearchFragment();
            fragment.setArguments(arguments);
            showFragment(fragment, R.id.main_layout, false);
        }
    }
}
