// Stand-in for androidx.fragment.app.Fragment (the support library is not part of this build).
// Only the members the app calls, under the obfuscated names its code uses; g.h hosts it.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    /** The arguments (getArguments). */
    public Bundle u_3;
    /** The library's "super was called" flag; nothing here checks it. */
    public boolean S;
    /** The hosting activity, from before E until after G. */
    public g.h host;
    /** The id of the view group the fragment's view is added to. */
    public int containerId;

    /** setArguments */
    public void T(Bundle arguments) {
        u_3 = arguments;
    }

    /** onCreate */
    public void E(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void N(View view, Bundle savedInstanceState) {
    }

    /** onSaveInstanceState */
    public void K(Bundle outState) {
    }

    /** onPause */
    public void H() {
    }

    /** onDestroy */
    public void G() {
    }

    /** getActivity: null while not attached */
    public final g.h q() {
        return host;
    }

    /** requireContext */
    public final Context Q() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }
}
