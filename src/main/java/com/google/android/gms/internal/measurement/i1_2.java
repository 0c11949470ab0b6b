package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/** Language names: p maps a code to its name; q is the sorted Locale[] once loaded. */
public final class i1_2 {

    public final HashMap p = new HashMap();
    public Object q;
}
