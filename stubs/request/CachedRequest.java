// Stand-in for the HTTP request library (not part of this build): a cached JSON request.
package request;

import json.JsonObject;
import network.CacheEntry;
import network.CacheHeaders;
import network.ErrorListener;
import network.RequestTask;
import network.ResultHandler;

import java.nio.charset.StandardCharsets;

/** Parses the body as a JSON object and keeps it in the cache for cacheTtl ms. */
public final class CachedRequest extends RequestTask {

    public final ResultHandler handler;
    public long cacheTtl;

    public CachedRequest(String url, ResultHandler handler, ErrorListener errorListener) {
        super(url, errorListener);
        this.handler = handler;
    }

    @Override
    public CacheEntry parseNetworkResponse(CacheEntry response) {
        byte[] body = (byte[]) response.data;
        JsonObject json = new JsonObject(new String(body, StandardCharsets.UTF_8));
        CacheHeaders record = new CacheHeaders(0);
        record.data = body;
        record.serverDate = System.currentTimeMillis();
        record.ttl = record.serverDate + cacheTtl;
        record.softTtl = record.ttl;
        return new CacheEntry(json, record);
    }

    @Override
    public void deliverResponse(Object response) {
        handler.onResult(response);
    }
}
