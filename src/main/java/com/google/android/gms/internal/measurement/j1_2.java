package com.google.android.gms.internal.measurement;

/**
 * A one-method result callback.
 */
public abstract class j1_2 {

    public abstract void a(Object value);
}
