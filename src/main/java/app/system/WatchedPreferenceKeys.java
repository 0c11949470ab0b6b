/*
 * Per-callback record kept by PreferenceWatcher. WatchedPreferenceListener forwards every change,
 * and this keeps only the watched ones.
 */
package app.system;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Records the latest value of each watched key (file name to key set); a removed key maps to null.
 */
public final class WatchedPreferenceKeys {

    public final HashMap<String, HashSet<String>> watched;
    public final HashMap<String, Object> values = new HashMap<>();

    public WatchedPreferenceKeys(HashMap<String, HashSet<String>> watched) {
        this.watched = watched;
    }

    public void changed(String file, SharedPreferences prefs, String key) {
        Set<String> keys = watched.get(file);
        // Files missing from watched are ignored.
        if (keys != null && keys.contains(key)) {
            // Reads through getAll, so the value keeps its stored type. A removed key is absent
            // from that map and gives null.
            values.put(key, prefs.getAll().get(key));
        }
    }
}
