// Stand-in for the ads SDK (not part of this build, not rebuilt here): callback run on a broadcast.
package com.google.android.gms.internal.ads;

public interface E4 {

    void c();
}
