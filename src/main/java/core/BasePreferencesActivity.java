package core;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the preferences screen. Fragments are shown with showFragment; onCreate, onDestroy
 * and onActivityResult are left to the subclass.
 */
public class BasePreferencesActivity extends FragmentActivity {
}
