// Stand-in for the ads SDK (not part of this build, not rebuilt here): keeps the last network code.
package com.google.android.gms.internal.ads;

public class Im {

    public volatile int type;

    public static void f(Im o, int code) {
        o.type = code;
    }
}
