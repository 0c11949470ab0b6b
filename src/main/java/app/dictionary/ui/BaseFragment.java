/*
 * Base fragment whose shouldIgnore lets bus handlers skip events once the fragment is detached.
 */
package app.dictionary.ui;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /** Bus events reaching a fragment that is not attached to an activity are dropped. */
    public boolean shouldIgnore(Object event) {
        return getActivity() == null;
    }
}
