/*
 * Header menu item holding a string and a drawable resource id. HostActivity turns each one into a
 * button, and perform starts whatever activity class App.preferencesActivityClass holds.
 */
package actions;

import android.app.Activity;
import android.content.Intent;

import app.dictionary.ui.App;

/**
 * A header menu item. This one is "About": it opens the preferences screen, which holds the about
 * section and the version.
 */
public class Action {

    public final int titleRes;
    public final int iconRes;

    public Action(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public void perform(Activity a) {
        a.startActivity(new Intent(a, App.preferencesActivityClass));
    }
}
