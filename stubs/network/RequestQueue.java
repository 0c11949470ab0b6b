// Stand-in for the HTTP request library (not part of this build): the request queue.
package network;

import http.Transport;
import system.LanguageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests go to the cache dispatcher first, which passes misses on to the network workers. The
 * application fills the fields and starts the threads.
 */
public final class RequestQueue {

    public AtomicInteger sequence;
    /** Requests added and not yet finished. */
    public HashSet<RequestTask> currentRequests;
    public PriorityBlockingQueue<RequestTask> cacheQueue;
    public PriorityBlockingQueue<RequestTask> networkQueue;
    public ArrayList finishedListeners;
    public ArrayList eventListeners;
    public Transport cache;
    public LanguageInfo network;
    public Worker[] workers;
    public Delivery delivery;
    public Dispatcher dispatcher;

    public void add(RequestTask request) {
        request.queue = this;
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.sequence = sequence.incrementAndGet();
        cacheQueue.add(request);
    }

    /** Cancels every unfinished request with this tag. */
    public void cancelAll(Object tag) {
        // Tags are matched with equals, and a null tag throws NullPointerException; Volley
        // compares by identity and rejects null with IllegalArgumentException.
        synchronized (currentRequests) {
            for (RequestTask request : currentRequests) {
                if (tag.equals(request.tag)) {
                    request.cancel();
                }
            }
        }
    }

    void finish(RequestTask request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
