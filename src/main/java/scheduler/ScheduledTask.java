package scheduler;

/**
 * A task posted to a handler for later; SearchFragment keeps the pending one so it can remove it.
 */
public abstract class ScheduledTask implements Runnable {
}
