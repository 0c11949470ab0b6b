package payments;

/**
 * The value of a completed purchase.
 */
public final class PurchaseResult {
}
