// Stand-in for the ads SDK (not part of this build, not rebuilt here): the device API level.
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class Ao {

    public static final int a = Build.VERSION.SDK_INT;
}
