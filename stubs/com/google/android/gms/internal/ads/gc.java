// Stand-in for the ads SDK (not part of this build, not rebuilt here): client info provider.
package com.google.android.gms.internal.ads;

import client.ClientInfo;

public interface gc {

    ClientInfo a();
}
