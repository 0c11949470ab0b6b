/*
 * Global layout listener that compares the anchor's window position with the last one seen. It
 * repositions the popup only when that position has changed.
 */
package app.dictionary.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * Keeps the suggestions dropdown under its anchor, with the anchor's width, when the anchor moves.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SuggestionsPopup popup;
    /** The anchor's last known position in its window. */
    public final int[] location = new int[2];

    public PopupLayoutListener(SuggestionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        View anchor = popup.anchor;
        int[] current = new int[2];
        anchor.getLocationInWindow(current);
        // location starts at (0, 0), so the first layout with the anchor anywhere else counts as a
        // move.
        if (current[0] == location[0] && current[1] == location[1]) {
            return;
        }
        location[0] = current[0];
        location[1] = current[1];
        PopupWindow popupWindow = popup.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            // Height -1 leaves the popup's height unchanged. The width follows the anchor and the
            // y offset is popup.offset.
            popupWindow.update(anchor, 0, popup.offset, anchor.getWidth(), -1);
        }
    }
}
