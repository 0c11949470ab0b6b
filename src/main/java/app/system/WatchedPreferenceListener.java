/*
 * Forwards each change in its file to every WatchedPreferenceKeys in the watcher's callbacks list.
 */
package app.system;

import android.content.SharedPreferences;

/**
 * Listens to one preference file for a PreferenceWatcher, whose listeners map keeps it strongly
 * referenced (SharedPreferences holds its listeners weakly).
 */
public final class WatchedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final PreferenceWatcher watcher;
    public final String file;

    public WatchedPreferenceListener(PreferenceWatcher watcher, String file) {
        this.watcher = watcher;
        this.file = file;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Same lock as PreferenceWatcher.addCallback.
        synchronized (watcher) {
            // Every element of callbacks is cast to WatchedPreferenceKeys, so another type there
            // throws ClassCastException on the next change. Holding the lock keeps the list from
            // changing during the loop.
            for (Object callback : watcher.callbacks) {
                ((WatchedPreferenceKeys) callback).changed(file, prefs, key);
            }
        }
    }
}
