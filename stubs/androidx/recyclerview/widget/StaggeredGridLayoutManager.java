// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager (the support library is not
// part of this build): rows in spanCount equal columns.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public StaggeredGridLayoutManager(int spanCount) {
        super(spanCount);
    }

    /**
     * Unlike the library, this lays out again even when the count is unchanged, and it allows
     * calls during a layout.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }
}
