/*
 * ErrorListener that turns a search outcome into a bus event carrying requestId: a result becomes
 * a MessageTarget, an error a SearchFailedEvent. getInstance offers one shared listener with
 * request id 0.
 */
package listener;

import app.dictionary.ui.App;
import app.dictionary.ui.MessageTarget;
import app.dictionary.ui.SearchFailedEvent;
import app.dictionary.ui.SearchResult;
import errors.ErrorResult;
import network.ErrorListener;

/**
 * Posts the outcome of one search on the bus, tagged with the search's request id.
 */
public final class ResponseListener implements ErrorListener {

    private static ResponseListener instance;

    public final int requestId;

    public ResponseListener(int requestId, int kind) {
        this.requestId = requestId;
    }

    /**
     * Creation is lazy and synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized ResponseListener getInstance() {
        if (instance == null) {
            instance = new ResponseListener(0, 0);
        }
        return instance;
    }

    public void onResponse(SearchResult result) {
        App.bus.post(new MessageTarget(result, requestId));
    }

    @Override
    public void onError(ErrorResult error) {
        App.bus.post(new SearchFailedEvent(error, requestId));
    }

    public void onEvent() {
        // Connectivity-change hook; nothing in the project listens, so there is nothing to do.
    }
}
