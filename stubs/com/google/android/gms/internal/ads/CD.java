// Stand-in for the ads SDK (not part of this build, not rebuilt here): type only.
package com.google.android.gms.internal.ads;

public final class CD {
}
