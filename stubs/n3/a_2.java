// Stand-in for the support library's list divider (DividerItemDecoration; not part of this build).
package n3;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps b pixels under each item and draws the divider a there.
 */
public class a_2 extends RecyclerView.ItemDecoration {

    /** The divider. */
    public Drawable a;
    /** Its height. */
    public int b;
    /** Its width. */
    public int c;

    public a_2() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, b);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (a == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            a.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + b);
            a.draw(canvas);
        }
    }
}
