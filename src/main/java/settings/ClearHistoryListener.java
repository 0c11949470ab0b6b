/*
 * On a preference click, clears the recent search suggestions, posts a HistoryClearedEvent on the
 * app bus and shows a confirmation toast. Returning true marks the click as handled.
 */
package settings;

import android.preference.Preference;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

import app.dictionary.ui.App;
import app.dictionary.ui.R;

import history.HistoryClearedEvent;

public final class ClearHistoryListener implements Preference.OnPreferenceClickListener {

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ((SearchRecentSuggestions)App.router.suggestions).clearHistory();
        App.bus.post(new HistoryClearedEvent());
        Toast.makeText(App.context, R.string.history_cleared, Toast.LENGTH_SHORT).show();
        return true;
    }
}
