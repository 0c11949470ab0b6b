// Stand-in for the HTTP request library (not part of this build): a record of the disk cache.
package network;

/** A stored response: its body and times in ms. Expired once ttl is before now. */
public final class CacheHeaders {

    /**
     * This has no etag, lastModified or response header fields, unlike Volley's Cache.Entry.
     */
    public byte[] data;
    public long serverDate;
    public long ttl;
    public long softTtl;

    /** The int picks the record kind of the original merged class; this one has a single kind. */
    public CacheHeaders(int kind) {
    }
}
