/*
 * Mutable pair used as ActionProvider's result; the no-argument constructor leaves both fields
 * null.
 */
package data;

/** A mutable pair. */
public final class LanguageInfo {

    public Object first;
    public Object second;

    public LanguageInfo() {
    }

    public LanguageInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
