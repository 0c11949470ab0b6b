/*
 * Subclass of Action whose perform asks the package manager for the launch intent of packageName.
 */
package actions;

import android.app.Activity;
import android.content.Intent;

import app.dictionary.ui.App;

/**
 * A header menu item that starts another app, or opens its store page when it is not installed.
 */
public class ExternalAppAction extends Action {

    public final String packageName;

    public ExternalAppAction(int titleRes, int iconRes, String packageName) {
        super(titleRes, iconRes);
        this.packageName = packageName;
    }

    @Override
    public void perform(Activity a) {
        Intent intent = a.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity; the store details URL then goes out through App.openUrl as an ACTION_VIEW
        // intent.
        if (intent == null) {
            App.openUrl(a, "https://play.google.com/store/apps/details?id=" + packageName);
        } else {
            a.startActivity(intent);
        }
    }
}
