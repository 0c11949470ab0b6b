/*
 * Keeps a language ListPreference's summary in step with its chosen value by looking the new code
 * up in the client's language store and showing that language's name; returning true lets the
 * preference store the value.
 */
package app.qualenex;

import android.preference.ListPreference;
import android.preference.Preference;

import java.util.HashMap;

public final class LanguageChangeListener implements Preference.OnPreferenceChangeListener
{
    public final QualenexClient client;
    public final ListPreference preference;

    public LanguageChangeListener(QualenexClient client, ListPreference preference)
    {
        this.client = client;
        this.preference = preference;
    }

    @Override public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        var newLanguage = (String) newValue;
        // The entry values are the language codes set by LanguageSettingsFragment, the same keys
        // the store's map uses.
        var lang = (Language) ((HashMap) this.client.languageStore.languages).get(newLanguage);
        this.preference.setSummary(lang.name);
        return true;
    }
}
