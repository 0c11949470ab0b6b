/*
 * Robolectric tests for the broadcast receivers, the debug-log switch, the preference watcher and
 * SafeHandler. Several checks change process-wide state, such as ClientSettings flags and
 * AdServices fields, and tearDown resets it so the tests stay independent. idle drains the main
 * looper so broadcasts and posted tasks have run before an assertion.
 */
package app.system;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import org.solovyev.android.dictionary.qualenex.TestSupport;
import broadcast.ReceiverRegistry;
import client.ClientInfo;
import client.ClientSettings;
import com.google.android.gms.internal.ads.*;
import java.util.*;
import network.ConnectivityMonitor;
import network.NetworkIntentHandler;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import services.AdServices;
import tasks.TaskManager;
import updates.Refresher;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    final Context c = RuntimeEnvironment.getApplication();
    final List<Object> got = new ArrayList<>();

    @After
    public void tearDown() {
        ClientSettings.instance.flags.clear();
        AdServices.instance.screenState.interactive = false;
        AdServices.instance.crashReporter.context = null;
        TestSupport.forgetApp();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Under Robolectric, broadcasts go through the main looper, so receivers run only once idle
     * drains it.
     */
    void send(Intent i) {
        c.sendBroadcast(i);
        idle();
    }

    @Test
    public void connectivityReceiver() {
        ScreenState s = AdServices.instance.screenState;
        IntentFilter f = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        f.addAction(Intent.ACTION_USER_PRESENT);
        f.addAction(Intent.ACTION_SCREEN_ON);
        // Kind 1 sets interactive only after a user-present broadcast: screen-on after it gives
        // true, while screen-off then screen-on must read false.
        c.registerReceiver(new ConnectivityReceiver(s, 1), f);
        send(new Intent(Intent.ACTION_USER_PRESENT));
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(s.interactive);
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(s.interactive);

        ReceiverRegistry r = new ReceiverRegistry();
        BroadcastReceiver a = new BroadcastReceiver() {
            public void onReceive(Context x, Intent i) { got.add(i); }
        }, b = new BroadcastReceiver() {
            public void onReceive(Context x, Intent i) { got.add("b"); }
        };
        r.filters.put(a, new IntentFilter("t.A"));
        r.filters.put(b, new IntentFilter("t.B"));
        Intent i = new Intent("t.A");
        // Kind 0 forwards to registry receivers whose filter matches: t.A reaches a, t.C matches
        // nothing, and b never fires.
        new ConnectivityReceiver(r, 0).onReceive(c, i);
        new ConnectivityReceiver(r, 0).onReceive(c, new Intent("t.C"));
        // Kinds 2, 3, 6 and 7 each call their target once; the h5 target is handed 3, and kind 7
        // ignores a null intent.
        new ConnectivityReceiver((E4) () -> got.add("e4"), 2).onReceive(c, i);
        new ConnectivityReceiver((h5) got::add, 3).onReceive(c, i);
        new ConnectivityReceiver((Refresher) () -> got.add("r"), 6).onReceive(c, i);
        NetworkIntentHandler h = got::add;
        new ConnectivityReceiver(h, 7).onReceive(c, i);
        new ConnectivityReceiver(h, 7).onReceive(c, null);
        assertEquals(List.of(i, "e4", 3, "r", i), got);

        lb audio = new lb();
        Intent plug = new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1);
        c.sendStickyBroadcast(plug);
        // The sticky plug broadcast replayed at registration leaves current null; only the later
        // live one, with plug state 1, sets plugged.
        c.registerReceiver(new ConnectivityReceiver(audio, 5), new IntentFilter(plug.getAction()));
        idle();
        assertNull(audio.current);
        send(plug);
        assertTrue(audio.current.plugged);

        Im im = new Im();
        ConnectivityReceiver n = new ConnectivityReceiver(im, 4);
        n.onReceive(c, null);
        assertEquals(3, im.type);
        ShadowConnectivityManager cm = shadowOf(c.getSystemService(ConnectivityManager.class));
        // Each row is {network type, subtype, expected type}, and -1 means no active network. For
        // example, {1, 0, 2} means a connected type-1 network with subtype 0 must give 2.
        int[][] cases = {{-1, 0, 1}, {1, 0, 2}, {9, 0, 7}, {7, 0, 8}, {0, 3, 4}, {0, 16, 6}, {0, 20, 9}, {0, 13, 9}};
        for (int[] k : cases) {
            cm.setActiveNetworkInfo(k[0] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, k[0], k[1], true, NetworkInfo.State.CONNECTED));
            n.onReceive(c, null);
            assertEquals(k[0] + "/" + k[1], k[2], im.type);
        }
        // With the display info set, the same type-0, subtype-13 network reads 5 instead of 9; the
        // check follows idle so posted work has run.
        shadowOf(c.getSystemService(TelephonyManager.class)).setTelephonyDisplayInfo(
                ShadowTelephonyManager.createTelephonyDisplayInfo(13, 0));
        n.onReceive(c, null);
        idle();
        assertEquals(5, im.type);

        ConnectivityMonitor m = new ConnectivityMonitor(c);
        ConnectivityReceiver d = new ConnectivityReceiver(m, 8);
        // The network from the last table row is still active, so this reads connected.
        d.onReceive(c, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(m.connected);
        cm.setActiveNetworkInfo(null);
        // After the network is removed, another action or a null intent leaves connected true;
        // only CONNECTIVITY_ACTION refreshes it to false.
        d.onReceive(c, new Intent("t.A"));
        d.onReceive(c, null);
        assertTrue(m.connected);
        d.onReceive(c, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(m.connected);
    }

    @Test
    public void debugLog() {
        ClientSettings.instance.flags.put(z7.a, true);
        // isLoggable needs both the z7.a flag and the AdLogger tag loggable at VERBOSE; dropping
        // either makes it false.
        assertFalse(DebugLog.isLoggable());
        ShadowLog.setLoggable("AdLogger", Log.VERBOSE);
        assertTrue(DebugLog.isLoggable());
        ClientSettings.instance.flags.remove(z7.a);
        assertFalse(DebugLog.isLoggable());
    }

    @Test
    public void preferenceWatcher() {
        class P implements TB, qe {
            public Object f() { return null; }
            public Context a() { return c; }
        }
        class Q implements TB, gc {
            ClientInfo info = new ClientInfo();
            public Object f() { return null; }
            public ClientInfo a() { return info; }
        }
        Q q = new Q();
        // Kind 1 builds a TaskManager with Kc.a as executor and the ClientInfo from q, both
        // checked by identity.
        TaskManager t = (TaskManager) new ServiceFactory(q, 1).f();
        assertTrue(t.executor == Kc.a && t.clientInfo == q.info);
        Map<T6, Object> flags = ClientSettings.instance.flags;
        flags.put(X6.K9, true);
        // The JSON maps a preferences file name to its watched keys; __default__ names the default
        // shared preferences.
        flags.put(X6.P9, "{\"__default__\":[\"pref_a\"],\"extra\":[\"k\"]}");
        PreferenceWatcher w = (PreferenceWatcher) new ServiceFactory(new P(), 0).f();
        w.watchPreferences();
        // A second call must not duplicate listeners or callbacks.
        w.watchPreferences();
        assertEquals(Set.of("__default__", "extra"), w.listeners.keySet());
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString("pref_a", "x").putString("k", "d").commit();
        // Only watched keys count: k=d in the default file and pref_a=e in extra are ignored, so
        // each callback holds pref_a=x and k=y.
        c.getSharedPreferences("extra", 0).edit().putString("k", "y").putString("pref_a", "e").commit();
        for (Object k : w.callbacks) {
            assertEquals(Map.of("pref_a", "x", "k", "y"), ((WatchedPreferenceKeys) k).values);
        }
        assertEquals(2, w.callbacks.size());

        flags.put(X6.K9, false);
        // With X6.K9 false, watchPreferences registers nothing.
        PreferenceWatcher off = new PreferenceWatcher(c);
        off.watchPreferences();
        assertTrue(off.listeners.isEmpty() && off.callbacks.isEmpty());
    }

    @Test
    public void safeHandler() {
        Handler h = new SafeHandler(Looper.getMainLooper(), 0);
        h.post(() -> got.add(1));
        idle();
        assertEquals(List.of(1), got);
        AdServices.instance.crashReporter.context = c;
        // After crashReporter gets a context, a task's exception still escapes the looper instead
        // of being swallowed.
        h.post(() -> { throw new IllegalStateException(); });
        assertThrows(IllegalStateException.class, SystemTest::idle);
    }
}
