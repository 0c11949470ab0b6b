// Stand-in for the ads SDK (not part of this build, not rebuilt here): makes the chunk iterator of a splitter.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public interface Zs {

    Iterator d(at splitter, CharSequence text);
}
