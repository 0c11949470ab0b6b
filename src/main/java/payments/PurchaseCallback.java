/*
 * Subclasses receive the PurchaseContext either at once from whenReady or later from attach.
 */
package payments;

import purchase.PurchaseContext;

/**
 * A billing job run once the preference delegate is attached.
 */
public abstract class PurchaseCallback {

    public abstract void launchPurchase(PurchaseContext context);
}
