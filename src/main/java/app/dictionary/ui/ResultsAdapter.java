/*
 * RecyclerView adapter over the raw items list. Every row uses the same qualenex_item layout, and
 * the ListItem objects do the binding and click handling. Callers change items directly and then
 * notify, as ClearClickListener does.
 */
package app.dictionary.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.ObservableAdapter;

import androidx.emoji2.text.o_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The rows of the results list, one ListItem each. context is the activity, so items can tell
 * which pane they were tapped in.
 */
public final class ResultsAdapter extends ObservableAdapter {

    public final Context context;
    public final o_2 helper;
    /**
     * Untyped list: every element must be a ListItem, or onBindViewHolder fails the cast.
     */
    public final ArrayList items = new ArrayList();
    /** The view group the rows are created for, passed on to bindView. */
    public ViewGroup parent;

    public ResultsAdapter(Context context, o_2 helper) {
        this.context = context;
        this.helper = helper;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps only the latest parent; bindView receives whichever parent was last used to create
        // a row.
        this.parent = parent;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(context).inflate(R.layout.qualenex_item, parent, false);
        return new RecyclerView.ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = (ListItem) items.get(position);
        View row = holder.itemView;
        item.bindView(context, row, parent, helper);
        // The listener is set on every bind because rows are reused for other items.
        row.setOnClickListener(v -> item.onItemClick(context, v));
    }
}
