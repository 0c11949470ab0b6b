// Stand-in for the ads SDK (not part of this build, not rebuilt here): splits text into chunks of at most length chars.
package com.google.android.gms.internal.ads;

public final class at {

    public final Zs p = (splitter, text) -> new Ys(text, splitter.length);
    final int length;

    public at(int length) {
        this.length = length;
    }
}
