// Stand-in for support library compat helpers (ContextCompat.getColor, TraceCompat.isEnabled; not
// part of this build).
package android.support.v4.media.session;

import android.content.Context;
import android.os.Trace;

public final class a_2 {

    /** ContextCompat.getColor */
    public static int f(Context context, int id) {
        return context.getColor(id);
    }

    /** TraceCompat.isEnabled */
    public static boolean i() {
        return Trace.isEnabled();
    }
}
