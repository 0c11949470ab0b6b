/*
 * Callback pair for one billing request: a result object or an int code.
 */
package payments;

/**
 * Receives the result of one billing request.
 */
public interface PurchaseListener {

    void onSuccess(Object result);

    void onError(int code);
}
