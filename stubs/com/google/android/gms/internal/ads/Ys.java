// Stand-in for the ads SDK (not part of this build, not rebuilt here): consecutive chunks of at most length chars.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public final class Ys implements Iterator<String> {

    final CharSequence text;
    final int length;
    int position;

    Ys(CharSequence text, int length) {
        this.text = text;
        this.length = length;
    }

    @Override
    public boolean hasNext() {
        return position < text.length();
    }

    @Override
    public String next() {
        int end = Math.min(position + length, text.length());
        String chunk = text.subSequence(position, end).toString();
        position = end;
        return chunk;
    }
}
