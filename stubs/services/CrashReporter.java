// Stand-in for the ads SDK (not part of this build, not rebuilt here): crash reporter that logs.
package services;

import android.content.Context;
import android.util.Log;

public class CrashReporter {

    public Context context;

    public void report(String where, Throwable t) {
        Log.e("CrashReporter", where, t);
    }
}
