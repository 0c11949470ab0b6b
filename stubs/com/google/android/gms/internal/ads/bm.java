// Stand-in for the ads SDK (not part of this build, not rebuilt here): telephony callback passing network code 5 on.
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class bm extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {

    public final Im observer;

    public bm(Im observer) {
        this.observer = observer;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        Im.f(observer, 5);
    }
}
