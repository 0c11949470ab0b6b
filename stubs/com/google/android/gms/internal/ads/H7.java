// Stand-in for the ads SDK (not part of this build, not rebuilt here): flag read by the crash check.
package com.google.android.gms.internal.ads;

public final class H7 {

    public static final T6 b = new T6(Boolean.FALSE);
}
