/*
 * Reacts to a result callback in one of two modes chosen by kind. Kind 0, with a SettingsFragment
 * owner, disables the premium preference when a purchase result arrives. Any other kind expects a
 * Boolean value and an owner that is a PurchaseAction whose own owner is the premium Preference.
 */
package settings;

import payments.PurchaseResult;

import android.preference.Preference;

import callbacks.ResultCallback;

public final class PremiumObserver extends ResultCallback {

    public final int kind;
    public final Object owner;

    public PremiumObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(Object value) {
        switch(kind) {
            case 0:
                PurchaseResult purchaseEvent = (PurchaseResult) value;
                Preference premium = ((SettingsFragment)owner).preferences.screen.findPreference("pref_premium");
                premium.setEnabled(false);
                premium.setSelectable(false);
                break;
            default:
                // Only a false result re-enables and reselects the preference; true leaves it as
                // it was.
                if(!((Boolean)value).booleanValue()) {
                    ((Preference)((PurchaseAction)owner).owner).setEnabled(true);
                    ((Preference)((PurchaseAction)owner).owner).setSelectable(true);
                }
        }
    }
}
