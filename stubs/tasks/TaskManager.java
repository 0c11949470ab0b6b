// Stand-in for the ads SDK (not part of this build, not rebuilt here): holder of an executor and
// the client info.
package tasks;

import client.ClientInfo;

import com.google.android.gms.internal.ads.Jc;

public final class TaskManager {

    public final Jc executor;
    public final ClientInfo clientInfo;

    public TaskManager(Jc executor, ClientInfo clientInfo) {
        this.executor = executor;
        this.clientInfo = clientInfo;
    }
}
