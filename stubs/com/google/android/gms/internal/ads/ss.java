// Stand-in for the ads SDK (not part of this build, not rebuilt here): null check.
package com.google.android.gms.internal.ads;

import java.util.Objects;

public final class ss {

    public static Object A(Object o) {
        return Objects.requireNonNull(o);
    }
}
