package core;

/**
 * Base of the preferences screen. Fragments are shown with g.h.showFragment; onCreate, onDestroy
 * and onActivityResult are left to the subclass.
 */
public class BasePreferencesActivity extends g.h {
}
