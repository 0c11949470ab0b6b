/*
 * Adds no code to HostActivity; the application registers this class as App.mainActivityClass.
 */
package org.solovyev.android.dictionary.qualenex;

import app.dictionary.ui.HostActivity;

public class QualenexActivity extends HostActivity {
}
