/*
 * Holds one dictionary entry in fields set once by the constructor, with no null or range checks.
 * Note that the constructor takes rank last, unlike the field order.
 */
package model;

import app.qualenex.Language;

public final class DictionaryItem {

    public final String word;
    public final String phonetic;
    public final String meaning;
    public final String example;
    public final int rank;
    public final Language language;
    public final String category;
    public final String author;
    public final String url;

    public DictionaryItem(String word, String phonetic, String meaning, String example, Language language, String category, String author, String url, int rank) {
        this.word = word;
        this.phonetic = phonetic;
        this.meaning = meaning;
        this.example = example;
        this.language = language;
        this.category = category;
        this.author = author;
        this.url = url;
        this.rank = rank;
    }
}
