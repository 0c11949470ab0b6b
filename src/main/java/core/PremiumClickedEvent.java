package core;

/**
 * Posted on the bus when the premium preference is tapped.
 */
public final class PremiumClickedEvent {
}
