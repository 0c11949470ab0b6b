/*
 * Adds no code to TwoPaneActivity; all of its behavior is inherited.
 */
package org.solovyev.android.dictionary.qualenex;

import app.dictionary.ui.TwoPaneActivity;

public class QualenexQuickSearchActivity extends TwoPaneActivity {
}
