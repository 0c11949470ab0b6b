package app.qualenex;

/** The parsed audio response; it carries nothing, the audio is read from the cache file. */
public final class AudioResponse
{
}
