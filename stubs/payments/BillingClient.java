// Stand-in for the app-store billing service (not part of this build): keeps the purchase state in
// memory and answers "not purchased"; it shows no purchase screen and reads no key.
package payments;

import android.app.Activity;
import android.content.Context;

import events.EncodedPayload;

public class BillingClient {

    /** Kept as handed over; never read or decoded. */
    public final EncodedPayload payload;
    private boolean purchased;

    public BillingClient(Context context, EncodedPayload payload) {
        this.payload = payload;
    }

    public boolean isPurchased() {
        return purchased;
    }

    /** Shows nothing; an unpaid user's purchase is declined. */
    public boolean purchase(Activity activity) {
        return isPurchased();
    }

    /** Test hook: only a test's own call sets it; no app code calls it. */
    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
