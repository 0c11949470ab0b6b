/*
 * One Comparator class covering two orders chosen by kind; any kind other than 2 uses the Language
 * name order.
 */
package common;

import app.qualenex.Language;

import java.util.Comparator;

/** kind 2 orders Locales by toString(), so "de" comes before "de_AT"; kind 4 orders Languages by name. */
public final class SortComparators implements Comparator {

    public final int kind;

    public SortComparators(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 2) {
            // String compareTo works by UTF-16 code unit, so case matters: "Z" sorts before "a".
            return a.toString().compareTo(b.toString());
        }
        return ((Language) a).name.compareTo(((Language) b).name);
    }
}
