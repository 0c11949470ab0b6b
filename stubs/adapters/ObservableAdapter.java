// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter under its renamed package (the
// support library is not part of this build).
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ObservableAdapter {

    /**
     * Public here, whereas the library's Adapter keeps its observable private behind
     * notifyDataSetChanged and similar methods.
     */
    public final RecyclerView.AdapterDataObservable observable = new RecyclerView.AdapterDataObservable();

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
