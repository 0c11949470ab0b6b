/*
 * List row for a searched word that passes display and taps to its standard pronunciation and adds
 * the overflow control. When the word has more than one pronunciation, a tap on the overflow posts
 * a QueryPosition on the app bus, built from word, id and the current position.
 */
package app.qualenex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.o_2;

import app.dictionary.ui.App;
import app.dictionary.ui.ListItem;
import app.dictionary.ui.QueryPosition;

import org.solovyev.android.dictionary.Query;

/** Pronunciation item in a word list view */
public final class PronunciationItem implements ListItem, View.OnClickListener
{
    public String id;
    public String word;
    public int numPronunciations;
    public Pronunciation pronunciation;
    public int percent;

    @Override
    public final int getRelevance()
    {
        return percent;
    }

    @Override
    public final void release()
    {
        pronunciation.release();
    }

    @Override
    public final void onItemClick(Context context, View view)
    {
        pronunciation.onItemClick(context, view);
    }

    @Override
    public final void bindView(Context context, View view, ViewGroup viewGroup, o_2 status)
    {
        pronunciation.bindView(context, view, viewGroup, status);
        var holder = (ViewHolder) view.getTag(R.id.qualenex_holder);
        // A count of 1 or less hides the overflow and drops its listener, so a recycled view keeps
        // no click target for this item.
        if (numPronunciations > 1)
        {
            holder.overflowView.setVisibility(View.VISIBLE);
            holder.overflowView.setOnClickListener(this);
        }
        else
        {
            holder.overflowView.setVisibility(View.GONE);
            holder.overflowView.setOnClickListener(null);
        }
    }

    @Override
    public final String getText()
    {
        // id is filled from the response's word field, while word holds its original field.
        return id;
    }

    @Override public final void onClick(View view)
    {
        final var eb = App.bus;
        eb.post(new QueryPosition(new Query(word.toString(), id.toString(), true), App.getPosition(view.getContext())));
    }
}
