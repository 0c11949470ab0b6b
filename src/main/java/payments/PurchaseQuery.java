package payments;

/**
 * Request to buy premium.
 */
public final class PurchaseQuery {
}
