/*
 * Mutable width and height in dp; both start at 0 until set.
 */
package display;

/**
 * The screen size in dp.
 */
public final class ScreenSize {

    public float widthDp;
    public float heightDp;
}
