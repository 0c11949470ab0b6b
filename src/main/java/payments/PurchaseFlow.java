package payments;

import com.google.android.gms.internal.measurement.j1_2;

/**
 * The purchase of premium: a success reaches the listener unless the flow was cancelled; errors
 * are dropped.
 */
public final class PurchaseFlow implements PurchaseListener {

    public j1_2 listener;

    public PurchaseFlow(j1_2 listener) {
        this.listener = listener;
    }

    public void cancel() {
        listener = null;
    }

    @Override
    public void onSuccess(Object result) {
        if (listener != null) {
            listener.a(result);
        }
    }

    @Override
    public void onError(int code) {
    }
}
