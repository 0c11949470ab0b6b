/*
 * Runnable that dispatches on kind. Kind 2 shows a SuggestionsPopup's window after a delay,
 * rechecking at run time whatever may have changed since the task was made. Other kinds do
 * nothing.
 */
package popup;

import android.view.View;
import android.widget.PopupWindow;

import app.dictionary.ui.SuggestionsPopup;

/**
 * kind 2 expects target to be a SuggestionsPopup and arg its anchor view. The popup is shown under
 * the anchor, unless a dismiss was requested meanwhile, the window is gone or the anchor is no
 * longer in a window; then the unshown window is dropped.
 */
public final class PopupShowTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public PopupShowTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch(kind) {
            case 2:
                SuggestionsPopup popup = (SuggestionsPopup) target;
                View anchor = (View) arg;
                PopupWindow popupWindow = popup.popupWindow;
                // getWindowToken() is null once the anchor is detached, and showAsDropDown needs
                // the anchor attached to a window.
                if (popup.dismissRequested || popupWindow == null || anchor.getWindowToken() == null) {
                    popup.popupWindow = null;
                } else {
                    // An x offset of 0 aligns the popup with the anchor's start edge; popup.offset
                    // shifts it vertically.
                    popupWindow.showAsDropDown(anchor, 0, popup.offset);
                }
                break;
        }
    }
}
