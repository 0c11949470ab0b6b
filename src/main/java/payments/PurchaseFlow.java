package payments;

import android.app.Activity;
import android.content.Intent;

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

    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onSuccess(new PurchaseResult());
        } else {
            onError(resultCode);
        }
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
