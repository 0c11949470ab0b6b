// Stand-in for the ads SDK (not part of this build, not rebuilt here): a remote flag, read from ClientSettings with its default.
package com.google.android.gms.internal.ads;

import client.ClientSettings;

public final class T6 {

    final Object def;

    T6(Object def) {
        this.def = def;
    }

    public Object s() {
        return ClientSettings.instance.flags.getOrDefault(this, def);
    }
}
