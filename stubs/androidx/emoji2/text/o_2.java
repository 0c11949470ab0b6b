// Stand-in for an androidx.emoji2 helper (the library is not part of this build): it only keeps the
// int it was made with, which the result rows are handed and do not use.
package androidx.emoji2.text;

public final class o_2 {

    public final int a;

    public o_2(int a) {
        this.a = a;
    }
}
