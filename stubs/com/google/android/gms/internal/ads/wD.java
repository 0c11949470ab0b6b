// Stand-in for the ads SDK (not part of this build, not rebuilt here): audio capabilities read from a plug broadcast.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public final class wD {

    public final boolean plugged;

    public wD(boolean plugged) {
        this.plugged = plugged;
    }

    public static wD c(Context context, Intent intent, Rz rz, CD cd) {
        return new wD(intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1);
    }
}
