// Stand-in for the HTTP request library (not part of this build): a request's retry policy.
package retry;

public final class TimeoutRetryPolicy {

    /** Connect and read timeout of each attempt. */
    public final int timeoutMs;
    /** How many more times a timed-out request is tried. */
    public final int retries = 1;

    public TimeoutRetryPolicy(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
