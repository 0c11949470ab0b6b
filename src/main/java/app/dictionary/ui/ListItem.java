/*
 * Row contract used by ResultsAdapter: bindView fills an inflated row, and onItemClick is wired as
 * that row's click handler.
 */
package app.dictionary.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.o_2;

/**
 * One row of the results list.
 */
public interface ListItem {

    /** Rows are sorted by relevance, highest first. */
    int getRelevance();

    void release();

    /**
     * Receives the adapter's context, not the view's.
     */
    void onItemClick(Context context, View view);

    void bindView(Context context, View view, ViewGroup viewGroup, o_2 status);

    String getText();
}
