/*
 * Runnable that dispatches on kind; only kind 16 does anything, and any other kind runs as a
 * no-op.
 */
package callbacks;

import org.solovyev.android.dictionary.SearchFragment;

import scheduler.ScheduledTask;

/**
 * kind 16 expects owner to be a SearchFragment. Run when its suggestions popup was closed on
 * request: the pending lookup is removed, so it cannot open the popup again.
 */
public final class ChangeCallback implements Runnable {

    public final int kind;
    public final Object owner;

    public ChangeCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch(kind) {
            case 16:
                SearchFragment fragment = (SearchFragment) owner;
                ScheduledTask task = fragment.scheduledTask;
                if (task != null) {
                    // Uses the same handler QueryTextWatcher posted to, so the pending lookup is
                    // actually removed.
                    fragment.handler.removeCallbacks(task);
                    // Clearing it makes a repeated run skip the removal.
                    fragment.scheduledTask = null;
                }
                break;
        }
    }
}
