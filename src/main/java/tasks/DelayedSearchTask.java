/*
 * Delayed Runnable dispatching on kind. Kind 20 clears the fragment's pending-task reference, then
 * posts a WordPosition with the trimmed query text and App.getPosition of the fragment's activity.
 */
package tasks;

import app.dictionary.ui.App;
import app.dictionary.ui.WordPosition;

import org.solovyev.android.dictionary.SearchFragment;

import scheduler.ScheduledTask;

/**
 * kind 20 expects owner to be a SearchFragment and asks for suggestions for its trimmed query
 * text.
 */
public final class DelayedSearchTask extends ScheduledTask {

    public final int kind;
    public final Object owner;

    public DelayedSearchTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch(kind) {
            case 20:
                SearchFragment fragment = (SearchFragment) owner;
                // Cleared first, because this task is no longer pending once it runs.
                fragment.scheduledTask = null;
                // The text is read and trimmed at run time, so "  cat " posts "cat".
                String word = fragment.queryEditText.getText().toString().trim();
                App.bus.post(new WordPosition(word, App.getPosition(fragment.getActivity())));
                break;
        }
    }
}
