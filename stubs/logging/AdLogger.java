// Stand-in for the ads SDK (not part of this build, not rebuilt here): logger base with a
// splitter for long messages.
package logging;

import android.util.Log;

import com.google.android.gms.internal.ads.at;

public class AdLogger {

    public static final at splitter = new at(4000);

    public static boolean isLevelEnabled(int level) {
        return Log.isLoggable("AdLogger", level);
    }
}
