/*
 * Handles two request kinds, each answered before execute returns. A BillingSetup yields a Boolean
 * of the setup client's isPurchased. A PurchaseQuery calls the session client's purchase with the
 * activity.
 */
package payments;

import android.app.Activity;

import java.util.concurrent.Executor;

import session.Session;

/**
 * Runs billing requests against the session's client. The executor runs on the main thread.
 */
public final class BillingHelper {

    public final Session config;
    public final Executor executor;

    public BillingHelper(Session config, Executor executor) {
        this.config = config;
        this.executor = executor;
    }

    public void execute(BillingSetup setup, PurchaseListener listener, Activity activity) {
        listener.onSuccess(Boolean.valueOf(setup.client.isPurchased()));
    }

    public void execute(PurchaseQuery query, PurchaseListener listener, Activity activity) {
        if (config.client.purchase(activity)) {
            listener.onSuccess(new PurchaseResult());
        } else {
            // A false purchase result reaches the listener as onError with RESULT_CANCELED, never
            // as a success.
            listener.onError(Activity.RESULT_CANCELED);
        }
    }
}
