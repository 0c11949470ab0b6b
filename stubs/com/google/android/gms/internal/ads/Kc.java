// Stand-in for the ads SDK (not part of this build, not rebuilt here): the shared executor.
package com.google.android.gms.internal.ads;

public final class Kc {

    public static final Jc a = r -> new Thread(r).start();
}
