// Stand-in for the analytics back end (not part of this build): records each event in memory and
// writes it to the log; nothing is sent over the network.
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;

public class Tracker {

    /** Each logged event: its name and a copy of its params. */
    public final ArrayList<Pair<String, Bundle>> events = new ArrayList<>();

    public Tracker(Context context) {
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, new Bundle(params)));
        Log.i("Tracker", name + " " + params);
    }
}
