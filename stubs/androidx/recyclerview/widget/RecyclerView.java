// Stand-in for androidx.recyclerview.widget.RecyclerView (the support library is not part of this
// build): no recycling; every adapter change rebuilds all rows as real child views.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import adapters.ObservableAdapter;

import java.util.ArrayList;

/**
 * Lays its rows out top-down in the layout manager's equal columns (each row goes to the shortest
 * column), applies the item decorations, and scrolls vertically by dragging.
 */
public class RecyclerView extends ViewGroup {

    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    /** The frame of each child, in content coordinates, from the last measure. */
    private final ArrayList<Rect> frames = new ArrayList<>();
    private final int touchSlop;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };
    private LayoutManager layoutManager;
    private ObservableAdapter adapter;
    private int contentHeight;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The decorations draw in onDraw.
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(ObservableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, whereas the library's setAdapter accepts null to empty the
        // list.
        adapter.observable.registerObserver(observer);
        rebuild();
    }

    /** A layout-optimisation hint in the library; this stand-in always lays its rows out in full. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    private void rebuild() {
        removeAllViews();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a layout manager this stub lays rows out in one column, whereas the library
        // skips layout and shows no rows until one is set.
        int spanCount = layoutManager == null ? 1 : layoutManager.spanCount;
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int[] columnBottoms = new int[spanCount];
        java.util.Arrays.fill(columnBottoms, getPaddingTop());
        frames.clear();
        Rect offsets = new Rect();
        Rect itemOffsets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            offsets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                itemOffsets.setEmpty();
                decoration.getItemOffsets(itemOffsets, child, this);
                offsets.left += itemOffsets.left;
                offsets.top += itemOffsets.top;
                offsets.right += itemOffsets.right;
                offsets.bottom += itemOffsets.bottom;
            }
            // Each row goes to the column with the lowest bottom, with ties going to the left.
            // GridLayoutManager instead fills each line of columns left to right.
            int column = 0;
            for (int c = 1; c < spanCount; c++) {
                if (columnBottoms[c] < columnBottoms[column]) {
                    column = c;
                }
            }
            int childWidth = Math.max(0, columnWidth - offsets.left - offsets.right);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, child.getLayoutParams().height));
            int left = getPaddingLeft() + column * columnWidth + offsets.left;
            int top = columnBottoms[column] + offsets.top;
            frames.add(new Rect(left, top, left + childWidth, top + child.getMeasuredHeight()));
            columnBottoms[column] = top + child.getMeasuredHeight() + offsets.bottom;
        }
        contentHeight = getPaddingBottom();
        for (int bottom : columnBottoms) {
            contentHeight = Math.max(contentHeight, bottom + getPaddingBottom());
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < frames.size(); i++) {
            Rect frame = frames.get(i);
            getChildAt(i).layout(frame.left, frame.top, frame.right, frame.bottom);
        }
        scrollTo(0, getScrollY());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped to the content here, whereas the library's RecyclerView ignores scrollTo and
        // logs that absolute scrolling is unsupported.
        super.scrollTo(0, Math.max(0, Math.min(y, contentHeight - getHeight())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getY() - lastY) > touchSlop) {
            lastY = event.getY();
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only drags scroll here: no fling continues after the finger lifts, unlike the library.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, getScrollY() + (int) (lastY - event.getY()));
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        return true;
    }

    /** Gives the column count. */
    public abstract static class LayoutManager {

        public int spanCount;
        RecyclerView recyclerView;

        LayoutManager(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    public abstract static class ItemDecoration {

        /** The space kept around the item view; none by default. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.setEmpty();
        }

        /** Draws under the item views; nothing by default. */
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            // A null view is kept here, whereas the library's ViewHolder throws
            // IllegalArgumentException for it.
            this.itemView = itemView;
        }
    }

    public abstract static class AdapterDataObserver {

        public void onChanged() {
        }
    }

    public static class AdapterDataObservable extends android.database.Observable<AdapterDataObserver> {

        /** Tells the observers, the last registered first. */
        public void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
