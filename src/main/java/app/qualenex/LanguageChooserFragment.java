/*
 * Shows a spinner of the client's languages, preselects the current one and writes each
 * selection's code to the pref_qualenex_language preference. QualenexClient.getCurrentLanguage
 * reads that preference on every call, so later search URLs and staleness checks follow the choice
 * made here.
 */
package app.qualenex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.dictionary.ui.App;
import fragments.InfoFragment;

/**
 * Fragment for choosing a language to filter search result
 */
public class LanguageChooserFragment extends InfoFragment implements AdapterView.OnItemSelectedListener
{
    public LanguageAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final var view = super.onCreateView(inflater, container, savedInstanceState);
        final var categorySpinner = (Spinner) view.findViewById(R.id.language_spinner);
        var qualenexClient = App.context.settings;
        var languages = qualenexClient.getLanguages();
        adapter = new LanguageAdapter(requireContext(), android.R.layout.simple_spinner_item, languages);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
        // getPosition finds the entry through Language.equals, which compares codes;
        // getCurrentLanguage falls back to "all" when the stored code is unknown, so that entry is
        // preselected then.
        var pos = adapter.getPosition(qualenexClient.getCurrentLanguage());
        categorySpinner.setSelection(pos);
        titleView.setText(R.string.language_chooser_title);
        messageView.setText(R.string.language_chooser_message);
        // The listener is attached after setSelection; if the spinner later reports the
        // preselected item, the same code is simply written again.
        categorySpinner.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_language_chooser;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        var currentLanguage = (Language) adapter.getItem(position);
        // The stored value is the code, not the label; apply writes it in the background.
        App.preferences.edit().putString("pref_qualenex_language", currentLanguage.code).apply();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {

    }
}
