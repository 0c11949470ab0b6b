/*
 * ArrayAdapter with two behaviours chosen by the constructor. The array form, variant 1, uses
 * positions as ids and reports stable ids, while the list form, variant 0, keeps ArrayAdapter's
 * ids and draws each row in the large text style. LanguageChooserFragment uses the list form for
 * its spinner.
 */
package app.qualenex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class LanguageAdapter extends ArrayAdapter
{
    public final int variant;

    public LanguageAdapter(Context context, int layout, int stringId, Object[] arr)
    {
        super(context, layout, stringId, arr);
        this.variant = 1;
    }

    public LanguageAdapter(Context context, int layout, List list)
    {
        super(context, layout, list);
        this.variant = 0;
    }

    @Override
    public long getItemId(int position)
    {
        // Variant 1 returns the position itself, so item 4 has id 4; variant 0 and any other value
        // defer to ArrayAdapter.
        switch(this.variant)
        {
            case 0:
                return super.getItemId(position);
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public boolean hasStableIds()
    {
        switch(this.variant)
        {
            case 0:
                return super.hasStableIds();
            case 1:
                return true;
            default:
                return super.hasStableIds();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        switch(this.variant)
        {
            case 0:
                var view = super.getView(position, convertView, parent);
                // The instanceof check skips styling when the row layout's root is not a TextView;
                // the style is applied on every call because super may return a recycled view.
                if (view instanceof TextView) {
                    var textView = (TextView) view;
                    textView.setTextAppearance(this.getContext(), android.R.style.TextAppearance_Large);
                }
                return view;
            case 1:
                return super.getView(position, convertView, parent);
            default:
                return super.getView(position, convertView, parent);
        }
    }
}
