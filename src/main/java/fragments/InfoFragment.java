/*
 * Base fragment that inflates the subclass's layout and keeps its info_title and info_message
 * TextViews for subclasses to fill.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dictionary.ui.R;

/**
 * A card with a title and a message; subclasses name the layout and fill in the texts.
 */
public abstract class InfoFragment extends Fragment {

    public TextView titleView;
    public TextView messageView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // titleView and messageView stay null until this runs, and stay null if the layout lacks
        // the matching id.
        View view = inflater.inflate(getLayoutId(), container, false);
        titleView = (TextView) view.findViewById(R.id.info_title);
        messageView = (TextView) view.findViewById(R.id.info_message);
        return view;
    }
}
