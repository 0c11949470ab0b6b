/*
 * URLSpan whose click opens target rather than the URL handed to the superclass, which only keeps
 * url for getURL.
 */
package org.solovyev.android.dictionary;

import android.text.style.URLSpan;
import android.view.View;

import app.dictionary.ui.App;

/**
 * The link in SearchFragment's "nothing found" status: opens target from the fragment's activity.
 */
public final class StatusLinkSpan extends URLSpan {

    public final SearchFragment owner;
    public final String target;

    public StatusLinkSpan(SearchFragment owner, String url, String target) {
        super(url);
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onClick(View widget) {
        // getActivity() is read at click time, so the span follows the fragment's current
        // activity.
        App.openUrl(owner.getActivity(), target);
    }
}
