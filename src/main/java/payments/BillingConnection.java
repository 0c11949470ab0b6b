package payments;

import com.google.android.gms.internal.measurement.j1_2;

import purchase.PurchaseContext;

/**
 * Hands the answer of a billing setup to the observer. On error the observer hears nothing.
 */
public final class BillingConnection implements PurchaseListener {

    public final j1_2 observer;
    public BillingSetup setup;

    public BillingConnection(PurchaseContext context, j1_2 observer) {
        this.observer = observer;
    }

    @Override
    public void onSuccess(Object result) {
        observer.a(result);
    }

    @Override
    public void onError(int code) {
    }
}
