/*
 * ArrayAdapter of strings using the built-in simple_list_item_1 row layout.
 */
package app.dictionary.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * One text row per suggestion; a tap goes to listener with the row's TextView.
 */
public final class SuggestionsAdapter extends ArrayAdapter<String> {

    public final View.OnClickListener listener;

    public SuggestionsAdapter(Context context, View.OnClickListener listener) {
        super(context, android.R.layout.simple_list_item_1);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class binds the string into the row and may reuse convertView. The shared
        // listener is set again each time, so recycled rows keep it.
        View row = super.getView(position, convertView, parent);
        row.setOnClickListener(listener);
        return row;
    }
}
