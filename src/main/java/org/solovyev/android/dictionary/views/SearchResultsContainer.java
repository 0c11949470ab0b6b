/*
 * A FrameLayout with only the two-argument constructor, which is the one layout inflation calls
 * for views declared in XML.
 */
package org.solovyev.android.dictionary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of fragment_search that holds the results list.
 */
public class SearchResultsContainer extends FrameLayout {

    public SearchResultsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
