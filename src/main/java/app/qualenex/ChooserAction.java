/*
 * Single fragment action that opens LanguageChooserFragment; its name is the constant in lower
 * case, choose_language.
 */
package app.qualenex;

import java.util.Locale;

public enum ChooserAction implements actions.FragmentAction
{
    CHOOSE_LANGUAGE;

    @Override public final Class getFragmentClass()
    {
        return LanguageChooserFragment.class;
    }

    @Override
    public final String getName()
    {
        return name().toLowerCase(Locale.US);
    }
}
