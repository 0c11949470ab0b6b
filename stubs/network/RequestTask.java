// Stand-in for the HTTP request library (not part of this build): one GET request.
package network;

import errors.ErrorResult;
import retry.TimeoutRetryPolicy;

/**
 * A request for url. The queue runs requests in the order they were added (by sequence number).
 */
public abstract class RequestTask implements Comparable<RequestTask> {

    public final String url;
    public Object tag;
    public TimeoutRetryPolicy retryPolicy;

    final ErrorListener errorListener;
    RequestQueue queue;
    int sequence;
    volatile boolean canceled;

    public RequestTask(String url, ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Nothing is delivered for a cancelled request. */
    public void cancel() {
        canceled = true;
    }

    public String getCacheKey() {
        return url;
    }

    /** Turns a raw response (body bytes) into the result and the cache record. Runs on a worker thread. */
    public abstract CacheEntry parseNetworkResponse(CacheEntry response);

    /** Runs on the main thread. */
    public abstract void deliverResponse(Object response);

    /** Runs on the main thread. */
    public void deliverError(ErrorResult error) {
        // This throws on a null listener, where Volley skips the call.
        errorListener.onError(error);
    }

    @Override
    public int compareTo(RequestTask other) {
        // Requests are ordered by sequence alone, unlike Volley, which compares priority first.
        return Integer.compare(sequence, other.sequence);
    }
}
