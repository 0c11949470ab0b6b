package com.google.android.gms.internal.measurement;

/** String joins. */
public final class v2_2 {

    public static String h(String a, String b, String c) {
        return a + b + c;
    }

    public static String d(int a, int b, String c, String d) {
        return c + a + d + b;
    }
}
