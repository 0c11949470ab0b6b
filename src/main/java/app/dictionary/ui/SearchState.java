/*
 * Four search phases, from the first screen to a finished search.
 */
package app.dictionary.ui;

/** SearchFragment.setState branches on the ordinal, so the order of the constants matters. */
public enum SearchState {
    INITIAL,
    SEARCHING,
    SEARCH_FAILED,
    SEARCH_DONE
}
