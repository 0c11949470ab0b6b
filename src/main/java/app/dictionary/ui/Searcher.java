package app.dictionary.ui;

/**
 * Marks a source that PronunciationSearcher sends its requests to.
 */
public interface Searcher {
}
