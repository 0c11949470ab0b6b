/*
 * Holds an ErrorResult together with an int position, both final and set once in the constructor.
 */
package app.dictionary.ui;

import errors.ErrorResult;

public final class PreferenceListener {

    public final ErrorResult result;
    public final int position;

    public PreferenceListener(ErrorResult errorResult, int position) {
        this.result = errorResult;
        this.position = position;
    }
}
