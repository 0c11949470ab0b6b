/*
 * A Fragment that inflates a preferences XML into a PreferenceScreen in onCreate and keeps it in
 * its PreferenceController. onCreateView then binds that screen to the ListView of the inflated
 * layout. All three resource ids come from the arguments, which must therefore be set.
 */
package fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * Shows a preference screen in a list. Arguments: preferences_res_id (the preferences xml),
 * layout_res_id (a layout holding an android.R.id.list ListView) and theme_res_id (-1 keeps the
 * activity theme).
 */
public class BaseFragment extends Fragment {

    public final PreferenceController preferences = new PreferenceController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing theme_res_id reads as -1, the default passed here, so the activity theme is
        // left unchanged.
        int themeResId = getArguments().getInt("theme_res_id", -1);
        if (themeResId != -1) {
            getActivity().setTheme(themeResId);
        }
        // Built on the activity, so list preference dialogs can show, and stored in the default
        // shared preferences, the same ones as App.preferences.
        preferences.screen = new PreferenceManager(getActivity(), 100).inflateFromResource(getActivity(), getArguments().getInt("preferences_res_id"), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt("layout_res_id"), container, false);
        // Relies on onCreate having filled preferences.screen first, and on the layout holding
        // android.R.id.list; without that list the lookup gives null.
        preferences.screen.bind((ListView) view.findViewById(android.R.id.list));
        return view;
    }
}
