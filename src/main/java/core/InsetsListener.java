/*
 * Window insets listener that applies the system bar insets as padding.
 */
package core;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/**
 * Pads the view by the system bars so its content is not drawn under them. API 30 and above.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returns the insets unconsumed, so child views still receive them. The view's own padding
        // is replaced, not added to.
        return insets;
    }
}
