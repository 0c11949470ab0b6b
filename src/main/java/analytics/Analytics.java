/*
 * Creates a Tracker and registers itself on the given event bus in the constructor, so its handler
 * runs from construction on.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import core.PremiumClickedEvent;

import events.EventBus;
import events.EventHandler;

/**
 * The app's event log. Besides the events logged through tracker, it logs premium taps heard on
 * the bus.
 */
public final class Analytics {

    public final Tracker tracker;

    public Analytics(Context context, EventBus bus) {
        tracker = new Tracker(context);
        bus.register(this);
    }

    @EventHandler
    public void onPremiumClicked(PremiumClickedEvent event) {
        // Logs premium_click with an empty parameter bundle.
        tracker.logEvent("premium_click", new Bundle());
    }
}
