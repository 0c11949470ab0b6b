// Stand-in for the ads SDK (not part of this build, not rebuilt here): context provider.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface qe {

    Context a();
}
