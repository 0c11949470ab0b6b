/*
 * Creates the BillingClient first, then a BillingHelper whose executor posts to a main-looper
 * Handler. The helper receives this Session while construction is still running, but only after
 * client has been assigned.
 */
package session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import events.EncodedPayload;

import payments.BillingClient;
import payments.BillingHelper;

/**
 * The app-wide billing setup: the store client and the helper that runs requests on it, with
 * results delivered on the main thread.
 */
public final class Session {

    public final BillingClient client;
    public final BillingHelper billing;

    public Session(Context context, EncodedPayload payload) {
        client = new BillingClient(context, payload);
        billing = new BillingHelper(this, new Handler(Looper.getMainLooper())::post);
    }
}
