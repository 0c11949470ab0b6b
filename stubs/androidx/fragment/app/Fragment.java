// Stand-in for androidx.fragment.app.Fragment (the support library is not part of this build).
// Only the members the app calls; FragmentActivity hosts it.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    private Bundle arguments;
    /** The hosting activity, from before onCreate until after onDestroy. */
    FragmentActivity host;
    /** The id of the view group the fragment's view is added to. */
    int containerId;

    /**
     * This stub replaces the arguments at any time, whereas the library throws
     * IllegalStateException once the fragment is added and its state has been saved.
     */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Null while not attached. */
    public final FragmentActivity getActivity() {
        return host;
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }
}
