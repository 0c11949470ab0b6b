/*
 * Click handler for the clear control. It resets one SearchFragment's field, controller and
 * adapter, then its state and the keyboard.
 */
package app.dictionary.ui;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.solovyev.android.dictionary.Query;
import org.solovyev.android.dictionary.SearchController;
import org.solovyev.android.dictionary.SearchFragment;

/**
 * Takes the search screen back to its start: empty field, no results, the prompt, the keyboard
 * shown. The controller forgets its query so the same word can be searched again.
 */
public final class ClearClickListener implements View.OnClickListener {

    public final SearchFragment fragment;
    public final Activity activity;

    public ClearClickListener(SearchFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchFragment f = this.fragment;
        f.queryEditText.setText("");
        SearchController controller = f.searchController;
        controller.query = null;
        controller.results.clear();
        ResultsAdapter adapter = f.resultsAdapter;
        adapter.items.clear();
        // notifyChanged runs the adapter's observers, such as AdapterObserver and LayoutObserver,
        // which then see an empty list.
        adapter.observable.notifyChanged();
        // Query.EMPTY goes with INITIAL, so the state carries no query.
        f.setState(SearchState.INITIAL, Query.EMPTY);
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flags 0 makes a plain request for the soft keyboard on queryEditText.
        inputMethodManager.showSoftInput(f.queryEditText, 0);
    }
}
