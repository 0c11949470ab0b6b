// Stand-in for the HTTP request library (not part of this build): hands outcomes to the main thread.
package network;

import android.os.Handler;

import errors.ErrorResult;

/** Posts each outcome to the handler; cancelled requests are finished without delivery. */
public final class Delivery {

    private final Handler handler;

    public Delivery(Handler handler) {
        this.handler = handler;
    }

    public void postResponse(RequestTask request, CacheEntry response) {
        handler.post(() -> {
            // The request is finished before the callback runs, whereas Volley's delivery finishes
            // it after.
            request.queue.finish(request);
            if (!request.canceled) {
                request.deliverResponse(response.data);
            }
        });
    }

    public void postError(RequestTask request, ErrorResult error) {
        handler.post(() -> {
            request.queue.finish(request);
            if (!request.canceled) {
                request.deliverError(error);
            }
        });
    }
}
