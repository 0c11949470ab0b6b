/*
 * Shared as App.languageNames; locales stays null until something assigns it.
 */
package app.qualenex;

import java.util.HashMap;
import java.util.Locale;

/** Language names: names maps a code to its name; locales is the sorted Locale[] once loaded. */
public final class LanguageNames {

    public final HashMap<String, String> names = new HashMap<>();
    public Locale[] locales;
}
