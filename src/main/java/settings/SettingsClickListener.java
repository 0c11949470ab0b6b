/*
 * Handles clicks on settings preferences, with the kind given at construction choosing the action.
 * Clearing the cache runs under the shared request cache's lock. The premium case hands the
 * purchase to the activity's preference delegate instead of starting it here.
 */
package settings;

import logging.Logger;

import http.Transport;

import android.preference.Preference;
import android.widget.Toast;

import app.dictionary.ui.App;
import app.dictionary.ui.R;
import core.PremiumClickedEvent;

import app.qualenex.LanguageSettingsFragment;

import java.io.File;
import java.util.LinkedHashMap;

import org.solovyev.android.dictionary.qualenex.QualenexPreferencesActivity;

/**
 * kind 0 clears the disk cache (audio and answers), kind 1 starts the premium purchase, and any other kind opens a
 * web page with owner cast to LanguageSettingsFragment.
 */
public final class SettingsClickListener implements Preference.OnPreferenceClickListener {

    public final int kind;
    public final SettingsFragment owner;

    public SettingsClickListener(SettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch(kind) {
            case 0:
                Transport cache = App.requestQueue.cache;
                // Holding the cache lock while deleting files, emptying the entry map and zeroing
                // the size keeps these three consistent for other users of the same cache.
                synchronized(cache) {
                    File[] files = cache.dir.directory().listFiles();
                    // listFiles returns null when the directory is missing or unreadable; in that
                    // case only the in-memory entries and size are reset.
                    if(files != null) {
                        for(File f : files) {
                            f.delete();
                        }
                    }
                    ((LinkedHashMap)cache.entries).clear();
                    cache.size = 0L;
                    Logger.log("Cache cleared.");
                }
                Toast.makeText(App.context, R.string.cache_cleared, Toast.LENGTH_SHORT).show();
                return true;
            case 1:
                SettingsFragment fragment = owner;
                App.bus.post(new PremiumClickedEvent());
                ((QualenexPreferencesActivity)fragment.getActivity()).preferenceDelegate.whenReady(new PurchaseAction(fragment, 1));
                return true;
            default:
                App.openUrl(((LanguageSettingsFragment)owner).getActivity(), "http://www.qualenex.com/");
                return true;
        }
    }
}
