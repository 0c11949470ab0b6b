/*
 * Map from language code to Language, built from a JSON object whose keys are codes and whose
 * string values are names.
 */
package language;

import app.qualenex.Language;
import json.JsonObject;

import java.util.HashMap;

/** The known languages by code. */
public final class LanguageStore {

    public final HashMap<String, Language> languages;

    public LanguageStore(int capacity) {
        languages = new HashMap<>(capacity);
    }

    /** Reads an object mapping each code to its name. */
    public static LanguageStore fromJson(JsonObject json) {
        // Sizing the map by the key count avoids rehashing while it is filled; an empty object
        // gives an empty store.
        LanguageStore store = new LanguageStore(json.values.size());
        for (String code : json.values.keySet()) {
            store.languages.put(code, new Language(code, json.getString(code)));
        }
        return store;
    }
}
