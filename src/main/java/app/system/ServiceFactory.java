/*
 * Builds a service from an injected provider, choosing by type. Type 0 builds a PreferenceWatcher
 * from the provider's Context. Any other value builds a TaskManager on the Kc.a executor, after
 * ss.A is called on that executor, with the provider's ClientInfo.
 */
package app.system;

import android.content.Context;

import client.ClientInfo;
import tasks.TaskManager;

import com.google.android.gms.internal.ads.Jc;
import com.google.android.gms.internal.ads.Kc;
import com.google.android.gms.internal.ads.TB;
import com.google.android.gms.internal.ads.gc;
import com.google.android.gms.internal.ads.qe;
import com.google.android.gms.internal.ads.ss;

public final class ServiceFactory implements TB {

    public final int type;
    public final TB provider;

    public ServiceFactory(TB tb, int i) {
        this.type = i;
        this.provider = tb;
    }

    /**
     * Each call creates a new instance, and nothing is cached here.
     */
    @Override
    public final Object f() {
        switch (type) {
            case 0:
                // The provider must be a qe for type 0 and a gc otherwise, or the cast fails.
                Context context = ((qe) provider).a();
                return new PreferenceWatcher(context);
            default:
                Jc executor = Kc.a;
                ss.A(executor);
                ClientInfo clientInfo = ((gc) provider).a();
                return new TaskManager(executor, clientInfo);
        }
    }
}
