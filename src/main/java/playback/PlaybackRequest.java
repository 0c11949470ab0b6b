/*
 * Immutable triple; all fields are typed Object, so readers must cast them to whatever the creator
 * stored.
 */
package playback;

/** The request being played: its task, the cache holding the audio, and the audio's cache key. */
public final class PlaybackRequest {

    public final Object task;
    public final Object cache;
    public final Object url;

    public PlaybackRequest(Object task, Object cache, Object url) {
        this.task = task;
        this.cache = cache;
        this.url = url;
    }
}
