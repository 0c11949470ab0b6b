/*
 * screen is null until BaseFragment.onCreate inflates it; onCreateView then binds it.
 */
package fragments;

import android.preference.PreferenceScreen;

/**
 * Holds the preference screen a BaseFragment inflated.
 */
public final class PreferenceController {

    public PreferenceScreen screen;
}
