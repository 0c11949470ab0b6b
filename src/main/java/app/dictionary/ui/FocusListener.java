/*
 * Focus listener for the query field. On focus loss it closes the suggestions popup through
 * SuggestionsPopup's own dismiss path.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.PopupWindow;

import org.solovyev.android.dictionary.SearchFragment;

/**
 * The suggestions popup closes when the query field loses focus.
 */
public final class FocusListener implements View.OnFocusChangeListener {

    public final SearchFragment fragment;

    public FocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        SuggestionsPopup popup = fragment.suggestionsPopup;
        // Set before dismiss so SuggestionsPopup.onDismiss sees it and runs its dismissCallback.
        popup.dismissRequested = true;
        PopupWindow popupWindow = popup.popupWindow;
        // Null when no window is built, or after onDismiss dropped it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
