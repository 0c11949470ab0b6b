/*
 * Holds a screen interaction flag and a static parser. The parser turns a JSON description of
 * watched preference keys into a map of file name to key set, the shape WatchedPreferenceKeys
 * takes.
 */
package app.system;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class ScreenState {

    /** Set by ConnectivityReceiver kind 1: true after USER_PRESENT, false after SCREEN_OFF. */
    public boolean interactive;

    /**
     * Parses a JSON object of file name to key array, e.g. {"__default__":["pref_a"],"extra":["k"]}.
     * Null, empty or malformed input gives an empty map; a value that is not an array gives an
     * empty key set.
     */
    public static HashMap<String, HashSet<String>> parseMap(String json) {
        HashMap<String, HashSet<String>> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            return map;
        }
        // For example, {"a":["x","x"],"b":3} gives a mapped to {x} and b mapped to an empty set.
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String file = it.next();
            HashSet<String> keys = new HashSet<>();
            JSONArray array = object.optJSONArray(file);
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optString turns a non-string element into its text, so 5 becomes "5";
                    // duplicates collapse in the HashSet.
                    keys.add(array.optString(i));
                }
            }
            // Every top-level name gets an entry, even when its set is empty.
            map.put(file, keys);
        }
        return map;
    }
}
