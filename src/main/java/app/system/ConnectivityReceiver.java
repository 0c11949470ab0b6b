/*
 * One BroadcastReceiver class whose type, fixed at construction, selects the branch onReceive runs
 * and the class that target is cast to. Type 0 fans a broadcast out to registered receivers whose
 * filters match its action, and type 1 tracks screen interactivity. Type 4 classifies the active
 * network into an int code and hands that code to an Im observer. The remaining types forward to
 * their targets. A target of the wrong class for its type fails with ClassCastException on the
 * first broadcast it handles.
 */
package app.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import broadcast.ReceiverRegistry;
import listener.ResponseListener;
import network.ConnectivityMonitor;
import network.NetworkIntentHandler;
import updates.Refresher;

import com.google.android.gms.internal.ads.Ao;
import com.google.android.gms.internal.ads.E4;
import com.google.android.gms.internal.ads.Im;
import com.google.android.gms.internal.ads.bm;
import com.google.android.gms.internal.ads.h5;
import com.google.android.gms.internal.ads.lb;
import com.google.android.gms.internal.ads.wD;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Values 0 to 7 select a branch. Any other value takes the default branch, which acts only on
     * connectivity-change broadcasts.
     */
    public final int type;
    public final Object target;

    public ConnectivityReceiver(Object obj, int i) {
        super();
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int networkType;
        switch (type) {
            case 0:
                // The registry's monitor is held through both the scan and the callbacks, so a
                // slow receiver delays other threads that lock the registry.
                ReceiverRegistry registry = (ReceiverRegistry) this.target;
                synchronized (registry) {
                    // Matches are copied out first and invoked afterwards, so the filter map is
                    // not being iterated while receivers run.
                    ArrayList matching = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) registry.filters).entrySet()) {
                        // Keys are receivers and values are their IntentFilters. Each matching
                        // receiver is called once per broadcast, whatever number of actions its
                        // filter lists.
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            matching.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = matching.size();
                    for (int index = 0; index < size; index++) {
                        ((BroadcastReceiver) matching.get(index)).onReceive(context, intent);
                    }
                }
                return;
            case 1:
                // Only USER_PRESENT and SCREEN_OFF change the flag. Any other action, including
                // the screen turning on without an unlock, leaves it unchanged.
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    ((ScreenState) this.target).interactive = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((ScreenState) this.target).interactive = false;
                    return;
                } else {
                    return;
                }
            case 2:
                ((E4) this.target).c();
                return;
            case 3:
                ((h5) this.target).c(3);
                return;
            case 4:
                // A missing connectivity service, or a SecurityException while reading the active
                // network, gives code 0. A network that is absent or not connected gives code 1.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    networkType = 0;
                } else {
                    NetworkInfo networkInfo = null;
                    boolean readable = true;
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException unused) {
                        readable = false;
                    }
                    if (!readable) {
                        networkType = 0;
                    } else if (networkInfo == null || !networkInfo.isConnected()) {
                        networkType = 1;
                    } else {
                        // ConnectivityManager type 1 (Wi-Fi) gives 2, type 6 (WiMAX) gives 5, type
                        // 9 (Ethernet) gives 7, and any other non-mobile type gives 8.
                        switch (networkInfo.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                // Mobile connections are classified by their radio subtype.
                                switch (networkInfo.getSubtype()) {
                                    // Subtype 13 (LTE) gives 5, the same code as WiMAX, and
                                    // subtype 18 (IWLAN) gives 2, like Wi-Fi. Subtype 20 (NR)
                                    // gives 9 only when Ao.a is at least 29, else 0. Unlisted
                                    // subtypes give 6.
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        networkType = Ao.a >= 29 ? 9 : 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case 1:
                                networkType = 2;
                                break;
                            case 6:
                                networkType = 5;
                                break;
                            case 9:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    }
                }
                int apiLevel = Ao.a;
                Im observer = (Im) this.target;
                // For code 5 with Ao.a at least 31, the code is not reported here. Instead a bm
                // built from the observer is registered and then unregistered at once. A
                // RuntimeException along the way, including the explicit NullPointerException for
                // a missing telephony service, falls through to the direct report. Example: a
                // connected mobile network with subtype 13 tries this path first.
                if (apiLevel >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager == null) {
                            throw new NullPointerException();
                        }
                        bm callback = new bm(observer);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                        telephonyManager.unregisterTelephonyCallback(callback);
                        return;
                    } catch (RuntimeException unused2) {
                    }
                }
                Im.f(observer, networkType);
                return;
            case 5:
                // The sticky copy delivered at registration is skipped, so only later broadcasts
                // reach the target.
                if (!isInitialStickyBroadcast()) {
                    lb adReceiver = (lb) this.target;
                    adReceiver.i(wD.c(context, intent, adReceiver.w, adReceiver.p));
                    return;
                }
                return;
            case 6:
                ((Refresher) this.target).refresh();
                return;
            case 7:
                // A null intent is ignored rather than handed to the handler.
                if (intent != null) {
                    ((NetworkIntentHandler) this.target).handle(intent);
                    return;
                }
                return;
            default:
                // On CONNECTIVITY_CHANGE the shared ResponseListener is notified first. The
                // monitor is then updated with the state it computes at that moment.
                if (intent != null && intent.getAction() != null && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    ResponseListener responseListener = ResponseListener.getInstance();
                    int mode = ConnectivityMonitor.mode;
                    responseListener.onEvent();
                    ConnectivityMonitor monitor = (ConnectivityMonitor) this.target;
                    monitor.update(monitor.currentState());
                    return;
                }
                return;
        }
    }
}
