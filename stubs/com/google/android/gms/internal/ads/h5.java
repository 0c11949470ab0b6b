// Stand-in for the ads SDK (not part of this build, not rebuilt here): callback given a code on a broadcast.
package com.google.android.gms.internal.ads;

public interface h5 {

    void c(int i);
}
