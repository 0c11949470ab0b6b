/*
 * processMessage rethrows every Throwable after a guarded read of H7.b when the crash reporter has
 * a context. handleMessage catches Exceptions and sends them to the shared crash reporter instead
 * of letting them propagate.
 */
package app.system;

import android.os.Looper;
import android.os.Message;

import handler.BaseHandler;
import services.AdServices;

import com.google.android.gms.internal.ads.H7;

public final class SafeHandler extends BaseHandler {

    public SafeHandler(Looper looper, int i) {
        super(looper, i);
    }

    @Override
    public final void processMessage(Message message) {
        try {
            super.processMessage(message);
        } catch (Throwable th) {
            ScreenState screenState = AdServices.instance.screenState;
            if (AdServices.instance.crashReporter.context != null) {
                try {
                    ((Boolean) H7.b.s()).booleanValue();
                } catch (IllegalStateException unused) {
                }
            }
            // The throwable is rethrown unchanged, and any IllegalStateException from the flag
            // read has already been swallowed.
            throw th;
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            super.handleMessage(message);
        } catch (Exception e) {
            AdServices.instance.crashReporter.report("AdMobHandler.handleMessage", e);
        }
    }
}
