/*
 * Wires the settings screen's preferences to their handlers and ties the premium option to
 * billing. onCreate registers premiumListener, so a purchase result disables the premium
 * preference. onViewCreated attaches click listeners and queues a billing setup that re-enables
 * premium when it reports false. onDestroy removes and cancels the flow under key 0xcafe before
 * the superclass teardown.
 */
package settings;

import payments.PurchaseFlow;

import android.os.Bundle;
import android.preference.Preference;
import android.util.SparseArray;
import android.view.View;

import app.dictionary.ui.App;
import app.dictionary.ui.R;

import fragments.BaseFragment;

import org.solovyev.android.dictionary.qualenex.QualenexPreferencesActivity;

public class SettingsFragment extends BaseFragment {

    public final PremiumObserver premiumListener = new PremiumObserver(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((QualenexPreferencesActivity)this.getActivity()).preferenceDelegate.register(this.premiumListener);
    }

    @Override
    public final void onDestroy() {
        // cancel a purchase flow that is still registered
        SparseArray flows = (SparseArray)((QualenexPreferencesActivity)this.getActivity()).preferenceDelegate.flows;
        PurchaseFlow flow = (PurchaseFlow)flows.get(0xcafe);
        if (flow != null) {
            flows.delete(0xcafe);
            flow.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Preference premium = this.preferences.screen.findPreference("pref_premium");
        // Clicking premium posts an event and queues a purchase query, with this fragment as owner
        // so the action can reach the activity's flows.
        premium.setOnPreferenceClickListener(new SettingsClickListener(this, 1));
        ((QualenexPreferencesActivity)this.getActivity()).preferenceDelegate.whenReady(new PurchaseAction(premium, 0));
        Preference clearCaches = this.preferences.screen.findPreference("pref_clear_caches");
        // Only the clear-caches entry is null-checked; the other lookups assume their preferences
        // exist on the screen.
        if (clearCaches != null) {
            clearCaches.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
        }

        this.preferences.screen.findPreference("pref_clear_history").setOnPreferenceClickListener(new ClearHistoryListener());
        Preference about = this.preferences.screen.findPreference("pref_category_about");
        Object[] titleArgs = new Object[] {this.requireContext().getResources().getString(R.string.app_name)};
        about.setTitle(this.requireContext().getResources().getString(R.string.about_title, titleArgs));
        // The summary joins the stored version name and code, so name 2.1 and code 40 give 2.1/40.
        // Missing values fall back to an empty name and 0.
        this.preferences.screen.findPreference("pref_version").setSummary(App.preferences.getString("pref_version_name", "") + "/" + App.preferences.getLong("pref_version_code", 0L));
    }
}
