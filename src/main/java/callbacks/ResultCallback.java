/*
 * Abstract callback that receives one untyped value through onResult.
 */
package callbacks;

/**
 * A one-method result callback.
 */
public abstract class ResultCallback {

    public abstract void onResult(Object value);
}
