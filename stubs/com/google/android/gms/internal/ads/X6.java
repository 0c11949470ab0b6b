// Stand-in for the ads SDK (not part of this build, not rebuilt here): flags: K9 turns the preference watcher on, P9 names the watched files and keys.
package com.google.android.gms.internal.ads;

public final class X6 {

    public static final T6 K9 = new T6(Boolean.FALSE);
    public static final T6 P9 = new T6(null);
}
