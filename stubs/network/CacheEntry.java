// Stand-in for the HTTP request library (not part of this build): a raw or parsed response.
package network;

/**
 * As a raw response, data is the body bytes and headers is null. As a parsed response, data is the
 * result handed to the request and headers is the record to store in the cache (null: store nothing).
 */
public final class CacheEntry {

    public final Object data;
    public final CacheHeaders headers;

    public CacheEntry(Object data, CacheHeaders headers) {
        this.data = data;
        this.headers = headers;
    }
}
