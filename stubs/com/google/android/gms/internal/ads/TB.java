// Stand-in for the ads SDK (not part of this build, not rebuilt here): provider.
package com.google.android.gms.internal.ads;

public interface TB {

    Object f();
}
