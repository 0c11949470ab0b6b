// Stand-in for the ads SDK (not part of this build, not rebuilt here): flag for debug logging.
package com.google.android.gms.internal.ads;

public final class z7 {

    public static final T6 a = new T6(Boolean.FALSE);
}
