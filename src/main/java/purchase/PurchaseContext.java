/*
 * Immutable bundle built by PreferenceDelegate.attach from the session's BillingHelper,
 * wrapListener true and the delegate's activity; jobs receive it through launchPurchase.
 */
package purchase;

import android.app.Activity;

import payments.BillingHelper;

/**
 * What an attached preference delegate hands to its billing jobs. With wrapListener set, results
 * are delivered through the billing executor.
 */
public final class PurchaseContext {

    public final BillingHelper billing;
    public final boolean wrapListener;
    public final Activity activity;

    public PurchaseContext(BillingHelper billing, boolean wrapListener, Activity activity) {
        this.billing = billing;
        this.wrapListener = wrapListener;
        this.activity = activity;
    }
}
