/*
 * One shared LinkMovementMethod; set it on a TextView so its clickable spans receive taps.
 */
package links;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * Makes the links in a TextView clickable.
 */
public final class LinkMovementHolder {

    public static final MovementMethod movementMethod = LinkMovementMethod.getInstance();
}
