package history;

/**
 * Posted on the bus after the search history was cleared.
 */
public final class HistoryClearedEvent {
}
