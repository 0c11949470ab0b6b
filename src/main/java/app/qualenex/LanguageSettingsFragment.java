/*
 * Fills the language ListPreference on the settings screen from the client's ordered language
 * list, with labels as entries and codes as stored values, and shows the current language's name
 * as the summary. A LanguageChangeListener keeps that summary current on later changes, and the
 * powered-by preference gets a click handler.
 */
package app.qualenex;

import android.os.Bundle;
import android.preference.ListPreference;
import android.view.View;

import app.dictionary.ui.App;
import settings.SettingsClickListener;
import settings.SettingsFragment;

/** Fragment on the settings screen for setting some Qualenex preferences */
public class LanguageSettingsFragment extends SettingsFragment
{
    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        var client = App.context.settings;
        var preference = (ListPreference) preferences.screen.findPreference("pref_qualenex_language");

        var languages = client.getLanguages();

        final int size = languages.size();

        CharSequence names[] = new CharSequence[size];
        CharSequence codes[] = new CharSequence[size];

        // names and codes share an index, so entry i's label matches value i; both follow
        // getLanguages' order, with the preferred codes first.
        for (int i = 0; i < languages.size(); i++)
        {
            var lang = (Language) languages.get(i);
            names[i] = lang.getLabel();
            codes[i] = lang.code;
        }

        preference.setEntries(names);
        preference.setEntryValues(codes);

        var currentLang = client.getCurrentLanguage();
        preference.setSummary(currentLang.name);
        preference.setOnPreferenceChangeListener(new LanguageChangeListener(client, preference));

        preferences.screen.findPreference("pref_qualenex_powered_by").setOnPreferenceClickListener(new SettingsClickListener(this, 2));
    }
}
