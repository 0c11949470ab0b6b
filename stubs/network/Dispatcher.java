// Stand-in for the HTTP request library (not part of this build): the cache thread.
package network;

import errors.ErrorResult;
import http.Transport;

import java.util.concurrent.PriorityBlockingQueue;

/** Answers requests from the disk cache; misses and expired records go on to the network queue. */
public final class Dispatcher extends Thread {

    private final PriorityBlockingQueue<RequestTask> cacheQueue;
    private final PriorityBlockingQueue<RequestTask> networkQueue;
    private final Transport cache;
    private final Delivery delivery;
    private volatile boolean quit;

    public Dispatcher(PriorityBlockingQueue<RequestTask> cacheQueue, PriorityBlockingQueue<RequestTask> networkQueue,
            Transport cache, Delivery delivery) {
        super("cache-dispatcher");
        setDaemon(true);
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public void run() {
        cache.initialize();
        while (true) {
            RequestTask request;
            try {
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            if (request.canceled) {
                request.queue.finish(request);
                continue;
            }
            CacheHeaders record = cache.get(request.getCacheKey());
            // Volley attaches a stale entry for revalidation and serves soft-expired ones while
            // refreshing; this stub ignores softTtl and attaches nothing.
            if (record == null || record.ttl < System.currentTimeMillis()) {
                networkQueue.add(request);
                continue;
            }
            try {
                delivery.postResponse(request, request.parseNetworkResponse(new CacheEntry(record.data, null)));
            } catch (RuntimeException e) {
                delivery.postError(request, new ErrorResult(e));
            }
        }
    }
}
