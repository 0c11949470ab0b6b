/*
 * Runs a billing request in one of two modes picked by kind. Kind 0 sets up the billing client and
 * passes the outcome to a PremiumObserver, which re-enables the owning preference on a false
 * result. Any other kind, with a SettingsFragment owner, runs a purchase query whose result goes
 * to the flow the activity keeps under key 0xcafe. In both modes, a context with wrapListener set
 * wraps the listener in a SubscriptionListener built on the billing executor.
 */
package settings;

import purchase.PurchaseContext;

import payments.BillingClient;
import payments.BillingConnection;
import payments.BillingHelper;
import payments.BillingSetup;
import payments.PurchaseCallback;
import payments.PurchaseFlow;
import payments.PurchaseListener;
import payments.PurchaseQuery;
import payments.SubscriptionListener;

import android.app.Activity;
import android.util.SparseArray;

import org.solovyev.android.dictionary.qualenex.QualenexPreferencesActivity;

public final class PurchaseAction extends PurchaseCallback {

    public final int kind;
    public final Object owner;

    public PurchaseAction(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void launchPurchase(PurchaseContext context) {
        switch(kind) {
            case 0: {
                PremiumObserver observer = new PremiumObserver(this, 1);
                BillingConnection connection = new BillingConnection(context, observer);
                PurchaseListener listener = connection;
                BillingHelper billing = (BillingHelper)context.billing;
                BillingSetup setup = new BillingSetup((BillingClient)billing.config.client);
                // The connection keeps a reference to the same setup request it listens for.
                connection.setup = setup;
                if (context.wrapListener) {
                    listener = new SubscriptionListener(billing.executor, connection);
                }
                billing.execute(setup, listener, (Activity)context.activity);
                break;
            }
            default: {
                PurchaseFlow flow = (PurchaseFlow) ((SparseArray)((QualenexPreferencesActivity)((SettingsFragment)owner).getActivity()).preferenceDelegate.flows).get(0xcafe);
                // A missing flow is reported as a setup error rather than skipped, so the query
                // never runs without its listener.
                if (flow == null) {
                    throw new IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?");
                }

                PurchaseQuery query = new PurchaseQuery();
                PurchaseListener listener = flow;
                BillingHelper billing = (BillingHelper)context.billing;
                if (context.wrapListener) {
                    listener = new SubscriptionListener(billing.executor, flow);
                }

                billing.execute(query, listener, (Activity)context.activity);
            }
        }
    }
}
