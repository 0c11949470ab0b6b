/*
 * Value object for a failed search; the constructor does no checks, so a null error is kept as
 * given.
 */
package app.dictionary.ui;

import errors.ErrorResult;

/**
 * Immutable pairing of a search error with an int position.
 */
public final class SearchFailedEvent {

    public final ErrorResult error;
    public final int position;

    public SearchFailedEvent(ErrorResult error, int position) {
        this.error = error;
        this.position = position;
    }
}
