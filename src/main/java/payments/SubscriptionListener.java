/*
 * Decorator that hands each callback to the executor, so target runs wherever the executor runs
 * tasks. With Session's main-looper executor, that is later on the main thread, after onSuccess or
 * onError has returned.
 */
package payments;

import java.util.concurrent.Executor;

/**
 * Passes results on to the target through the executor.
 */
public final class SubscriptionListener implements PurchaseListener {

    public final Executor executor;
    public final PurchaseListener target;

    public SubscriptionListener(Executor executor, PurchaseListener target) {
        this.executor = executor;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        executor.execute(() -> target.onSuccess(result));
    }

    @Override
    public void onError(int code) {
        executor.execute(() -> target.onError(code));
    }
}
