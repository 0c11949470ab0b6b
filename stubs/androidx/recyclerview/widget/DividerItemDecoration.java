// Stand-in for the support library's list divider (not part of this build).
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import android.graphics.drawable.Drawable;

/**
 * Keeps height pixels under each item and draws the divider there.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public int height;
    public int width;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // This stub reserves height even with no divider, whereas the library reserves the
        // drawable's intrinsic height, or nothing without a drawable.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height);
            divider.draw(canvas);
        }
    }
}
