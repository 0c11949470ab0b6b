// Stand-in for the ads SDK (not part of this build, not rebuilt here): the store of remote flag
// values; empty until someone puts values.
package client;

import com.google.android.gms.internal.ads.T6;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientSettings {

    public static final ClientSettings instance = new ClientSettings();

    public final Map<T6, Object> flags = new ConcurrentHashMap<>();
}
