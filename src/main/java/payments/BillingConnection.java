/*
 * PurchaseListener adapter. onSuccess forwards the value unchanged to observer.onResult, for
 * example the Boolean that BillingHelper.execute reports for a BillingSetup; onError is empty.
 */
package payments;

import callbacks.ResultCallback;

import purchase.PurchaseContext;

/**
 * Hands the answer of a billing setup to the observer. On error the observer hears nothing.
 */
public final class BillingConnection implements PurchaseListener {

    public final ResultCallback observer;
    public BillingSetup setup;

    public BillingConnection(PurchaseContext context, ResultCallback observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(Object result) {
        observer.onResult(result);
    }

    @Override
    public void onError(int code) {
    }
}
