/*
 * Queues billing jobs for a preferences activity until attach builds the PurchaseContext, then
 * runs the queued jobs in the order given. Jobs given after attach run at once, until detach.
 * Purchase flows live in flows keyed by request code, and handleActivityResult routes an activity
 * result to the matching flow.
 */
package session;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import callbacks.ResultCallback;

import java.util.ArrayList;

import payments.PurchaseCallback;
import payments.PurchaseFlow;
import payments.PurchaseResult;
import purchase.PurchaseContext;

/**
 * Billing for one preferences activity. Jobs given before attach wait until it; flows are kept by
 * request code.
 */
public final class PreferenceDelegate {

    public final Activity activity;
    public final Session session;
    public final SparseArray flows = new SparseArray();
    public final ArrayList<PurchaseCallback> pending = new ArrayList<>();
    public PurchaseContext context;

    public PreferenceDelegate(Activity activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    public void register(ResultCallback listener) {
        // Always uses the same key, so a second register replaces the first flow, and
        // handleActivityResult finds it only for that request code.
        flows.put(0xcafe, new PurchaseFlow(listener));
    }

    public void whenReady(PurchaseCallback callback) {
        if (context != null) {
            callback.launchPurchase(context);
        } else {
            pending.add(callback);
        }
    }

    public void attach() {
        context = new PurchaseContext(session.billing, true, activity);
        // The list is copied and cleared before any job runs. Because context is already set, a
        // job calling whenReady runs at once, and one calling detach cannot disturb this loop.
        ArrayList<PurchaseCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (PurchaseCallback callback : callbacks) {
            callback.launchPurchase(context);
        }
    }

    /**
     * Drops waiting jobs. The flows stay; SettingsFragment removes its own.
     */
    public void detach() {
        context = null;
        pending.clear();
    }

    /**
     * A purchase screen's result counts only when the store then reports the purchase. Returns
     * whether a flow was registered under the request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PurchaseFlow flow = (PurchaseFlow) flows.get(requestCode);
        if (flow == null) {
            return false;
        }
        // Both conditions are needed: RESULT_OK without the store reporting the purchase still
        // goes to onError, which PurchaseFlow ignores.
        if (resultCode == Activity.RESULT_OK && session.client.isPurchased()) {
            flow.onSuccess(new PurchaseResult());
        } else {
            flow.onError(resultCode);
        }
        return true;
    }
}
