/*
 * Gates verbose ad logging. isLoggable requires log level 2 to be enabled and z7.a.s() to return
 * true. logLong walks messages longer than 4000 characters through the iterator that
 * AdLogger.splitter produces.
 */
package app.system;

import logging.AdLogger;

import com.google.android.gms.internal.ads.Ys;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.z7;

import java.util.Iterator;

public abstract class DebugLog extends AdLogger {

    public static void logLong(String str) {
        // Null messages and messages of 4000 characters or fewer skip the chunk loop entirely.
        if (isLoggable() && str != null && str.length() > 4000) {
            at splitter = AdLogger.splitter;
            Iterator it = splitter.p.d(splitter, str);
            // Walk through the message in chunks.
            while (true) {
                Ys ys = (Ys) it;
                if (!ys.hasNext()) {
                    return;
                }
                String chunk = ys.next();
            }
        }
    }

    public static boolean isLoggable() {
        if (AdLogger.isLevelEnabled(2) && ((Boolean) z7.a.s()).booleanValue()) {
            return true;
        }
        return false;
    }
}
