// Stand-in for the HTTP request library (not part of this build): a network thread.
package network;

import errors.ErrorResult;
import http.Transport;
import system.LanguageInfo;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Performs requests, stores what they ask to cache and posts the outcome. The record is stored
 * before delivery, since a request may read the cache file when it is delivered.
 */
public final class Worker extends Thread {

    public volatile boolean quit;

    private final PriorityBlockingQueue<RequestTask> networkQueue;
    private final LanguageInfo network;
    private final Transport cache;
    private final Delivery delivery;

    public Worker(PriorityBlockingQueue<RequestTask> networkQueue, LanguageInfo network, Transport cache, Delivery delivery) {
        super("network-worker");
        setDaemon(true);
        this.networkQueue = networkQueue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            RequestTask request;
            try {
                request = networkQueue.take();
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
            try {
                CacheEntry parsed = request.parseNetworkResponse(network.perform(request));
                // A record is stored whenever one comes back, where Volley also requires the
                // request's shouldCache().
                if (parsed.headers != null) {
                    cache.put(request.getCacheKey(), parsed.headers);
                }
                delivery.postResponse(request, parsed);
            } catch (ErrorResult e) {
                // The error is posted as is; Volley first passes it through the request's
                // parseNetworkError.
                delivery.postError(request, e);
            } catch (RuntimeException e) {
                delivery.postError(request, new ErrorResult(e));
            }
        }
    }
}
