/*
 * Registers change listeners on the SharedPreferences files named by a flag-supplied map.
 * watchPreferences returns early unless flag X6.K9 is true. Otherwise it registers one listener
 * per file name not seen before, then appends a WatchedPreferenceKeys for the whole map to
 * callbacks.
 */
package app.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import client.ClientSettings;
import services.AdServices;

import com.google.android.gms.internal.ads.T6;
import com.google.android.gms.internal.ads.X6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PreferenceWatcher {

    /**
     * Maps each file name to its listener. A name already present prevents a second registration,
     * and the map keeps a strong reference to each listener, which SharedPreferences itself does
     * not keep.
     */
    public final HashMap listeners = new HashMap();
    public final ArrayList callbacks = new ArrayList();
    public final Context context;

    public PreferenceWatcher(Context context) {
        this.context = context;
    }

    public final void watchPreferences() {
        T6 enabledFlag = X6.K9;
        ClientSettings settings = ClientSettings.instance;
        if (!((Boolean) settings.flags.get(enabledFlag)).booleanValue()) {
            return;
        }
        ScreenState screenState = AdServices.instance.screenState;
        T6 namesFlag = X6.P9;
        HashMap watched = ScreenState.parseMap((String) settings.flags.get(namesFlag));
        for (String str : (Set<String>) watched.keySet()) {
            // The check and the put share one lock, so concurrent calls register each name at most
            // once.
            synchronized (this) {
                if (!this.listeners.containsKey(str)) {
                    // The name __default__ selects the app's default preferences. Any other name
                    // opens that file with mode 0 (private).
                    SharedPreferences sharedPreferences = Objects.equals(str, "__default__") ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(str, 0);
                    WatchedPreferenceListener listener = new WatchedPreferenceListener(this, str);
                    this.listeners.put(str, listener);
                    sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
                }
            }
        }
        // Every call that gets past the flag check appends a new entry, even when all files were
        // already registered.
        addCallback(new WatchedPreferenceKeys(watched));
    }

    public final synchronized void addCallback(WatchedPreferenceKeys keys) {
        this.callbacks.add(keys);
    }
}
