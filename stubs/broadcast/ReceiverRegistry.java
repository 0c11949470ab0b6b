// Stand-in for the ads SDK (not part of this build, not rebuilt here): registry of receivers and
// their filters, keyed weakly; whoever owns it fills it.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.WeakHashMap;

public final class ReceiverRegistry {

    public final WeakHashMap<BroadcastReceiver, IntentFilter> filters = new WeakHashMap<>();
}
