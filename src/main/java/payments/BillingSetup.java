/*
 * Immutable request wrapping the BillingClient whose isPurchased answer BillingHelper reports.
 */
package payments;

/**
 * Request asking whether the account owns premium; answered with a Boolean.
 */
public final class BillingSetup {

    public final BillingClient client;

    public BillingSetup(BillingClient client) {
        this.client = client;
    }
}
