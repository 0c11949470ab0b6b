/*
 * cancel clears listener for good, so any later onSuccess is ignored; no method sets listener
 * again.
 */
package payments;

import callbacks.ResultCallback;

/**
 * The purchase of premium: a success reaches the listener unless the flow was cancelled; errors
 * are dropped.
 */
public final class PurchaseFlow implements PurchaseListener {

    public ResultCallback listener;

    public PurchaseFlow(ResultCallback listener) {
        this.listener = listener;
    }

    public void cancel() {
        listener = null;
    }

    @Override
    public void onSuccess(Object result) {
        // listener is null after cancel, or if the flow was built with null.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void onError(int code) {
    }
}
