// Stand-in for the ads SDK (not part of this build, not rebuilt here): keeps the latest audio capabilities.
package com.google.android.gms.internal.ads;

public class lb {

    public Rz w;
    public CD p;
    public wD current;

    public void i(wD caps) {
        current = caps;
    }
}
