/*
 * Hosts the language settings screen and passes activity results to a PreferenceDelegate built
 * from App.session. onCreate inflates the host layout and, on a fresh start, shows
 * LanguageSettingsFragment with preference, layout and theme resource ids as arguments. It then
 * attaches the delegate, which onDestroy detaches.
 */
package org.solovyev.android.dictionary.qualenex;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dictionary.ui.App;
import core.BasePreferencesActivity;
import core.InsetsListener;

import app.qualenex.LanguageSettingsFragment;

import session.PreferenceDelegate;
import session.Session;

public class QualenexPreferencesActivity extends BasePreferencesActivity {

	public final PreferenceDelegate preferenceDelegate;

	/**
	 * Reads App.session, which QualenexApplication.initServices sets during application startup.
	 */
	public QualenexPreferencesActivity() {
		final Session session = App.session;
		this.preferenceDelegate = new PreferenceDelegate(this, session);
	}
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, also goes to the delegate after the base class
		// has handled it.
		preferenceDelegate.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host);
		final View mainLayout = findViewById(R.id.main_layout);
		// The insets listener is installed only on API 30 (Android R) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			mainLayout.setOnApplyWindowInsetsListener(new InsetsListener());
		}
		// Runs only on a fresh start; after recreation the framework restores the fragment, and
		// adding another would show a duplicate.
		if (savedInstanceState == null) {
			final Bundle bundle = new Bundle();
			bundle.putInt("preferences_res_id", R.xml.preferences);
			bundle.putInt("layout_res_id", R.layout.preferences_theme);
			bundle.putInt("theme_res_id", -1);
			final Fragment languageSettingsFragment = new LanguageSettingsFragment();
			languageSettingsFragment.setArguments(bundle);
			showFragment(languageSettingsFragment, R.id.main_layout, false);
		}
		// Attach happens on every creation, paired with the detach in onDestroy.
		preferenceDelegate.attach();
	}

	@Override
	public final void onDestroy() {
		// Detaches before the base teardown, matching the attach in onCreate.
		preferenceDelegate.detach();
		super.onDestroy();
	}
}
