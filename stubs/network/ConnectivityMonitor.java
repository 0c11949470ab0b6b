// Stand-in for the ads SDK (not part of this build, not rebuilt here): keeps whether the active
// network is connected.
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityMonitor {

    public static int mode;

    public final Context context;
    public volatile boolean connected;

    public ConnectivityMonitor(Context context) {
        this.context = context;
    }

    public boolean currentState() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void update(boolean state) {
        connected = state;
    }
}
