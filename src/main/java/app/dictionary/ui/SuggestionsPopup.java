/*
 * State that SearchFragment, FocusListener, QueryTextWatcher and PopupLayoutListener share for the
 * suggestions dropdown.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The dropdown of recent queries under the search header. SearchFragment builds the window when a
 * non-empty list arrives and none exists; a dismissed window is dropped and built again next time.
 */
public final class SuggestionsPopup implements PopupWindow.OnDismissListener {

    public final View.OnClickListener itemListener;
    /** Run when the popup closes after a dismiss was requested. */
    public final Runnable dismissCallback;
    /**
     * Created together with this popup; onDismiss removes it from the anchor's tree observer.
     */
    public final PopupLayoutListener layoutListener = new PopupLayoutListener(this);
    public PopupWindow popupWindow;
    public View anchor;
    public SuggestionsAdapter adapter;
    public int offset;
    /**
     * FocusListener sets it before dismissing, and QueryTextWatcher clears it on every edit.
     */
    public boolean dismissRequested;

    public SuggestionsPopup(View.OnClickListener itemListener, Runnable dismissCallback) {
        this.itemListener = itemListener;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onDismiss() {
        // anchor must be set before the window is dismissed, or this throws NullPointerException.
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        popupWindow = null;
        if (dismissRequested) {
            // Only a requested close runs the callback; a close while dismissRequested is false,
            // as after a fresh edit, does not.
            dismissCallback.run();
        }
    }
}
