// Stand-in for the HTTP request library (not part of this build): the network's failure policy.
package policy;

/** Held by the network; nothing in this build reads it. */
public final class FailurePolicy {

    public final int limit;

    public FailurePolicy(int limit) {
        this.limit = limit;
    }
}
