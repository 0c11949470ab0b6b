// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (the support library is not part
// of this build): a single column of rows.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Takes no Context, unlike the library's constructors, and always gives one vertical column.
     */
    public LinearLayoutManager() {
        super(1);
    }
}
