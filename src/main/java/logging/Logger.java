/*
 * Sends debug-level messages to the Android log under one fixed tag.
 */
package logging;

import android.util.Log;

public final class Logger {

    public static void log(String message) {
        Log.d("Qualenex", message);
    }
}
