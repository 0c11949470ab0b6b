/*
 * Holds a word string with its int position, both final.
 */
package app.dictionary.ui;

public final class WordPosition {

    public final String word;
    public final int position;

    public WordPosition(String word, int position) {
        this.word = word;
        this.position = position;
    }
}
