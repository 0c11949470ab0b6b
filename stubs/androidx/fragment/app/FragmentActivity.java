// Stand-in for androidx.fragment.app.FragmentActivity (the support library is not part of this
// build): shows fragments in container views, drives their lifecycle and recreates them with the
// activity.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentActivity extends Activity {

    private static final String FRAGMENTS = "androidx.fragment.app.FragmentActivity:fragments";

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<Bundle> restored = new ArrayList<>();
    private final ArrayList<Fragment> created = new ArrayList<>();

    /**
     * addToBackStack is ignored, so no back-stack entry is ever kept.
     */
    public void showFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        fragment.host = this;
        fragment.onCreate(null);
        attach(fragment, containerId, null);
    }

    private void attach(Fragment fragment, int containerId, Bundle state) {
        fragment.containerId = containerId;
        ViewGroup container = (ViewGroup) findViewById(containerId);
        View view = fragment.onCreateView(getLayoutInflater(), container, state);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, state);
        }
        fragments.add(fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Bundle> states = savedInstanceState == null ? null : savedInstanceState.getParcelableArrayList(FRAGMENTS);
        if (states == null) {
            return;
        }
        // The fragments are created now; their views follow in onPostCreate, once the subclass has
        // set its content view.
        for (Bundle saved : states) {
            Fragment fragment;
            try {
                fragment = (Fragment) Class.forName(saved.getString("class")).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A fragment class without a public no-argument constructor fails here with
                // IllegalStateException, whereas the library throws
                // Fragment.InstantiationException.
                throw new IllegalStateException(e);
            }
            fragment.setArguments(saved.getBundle("arguments"));
            fragment.host = this;
            fragment.onCreate(saved.getBundle("state"));
            restored.add(saved);
            created.add(fragment);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (int i = 0; i < restored.size(); i++) {
            Bundle saved = restored.get(i);
            attach(created.get(i), saved.getInt("container"), saved.getBundle("state"));
        }
        restored.clear();
        created.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Fragment fragment : fragments) {
            fragment.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<Bundle> states = new ArrayList<>();
        for (Fragment fragment : fragments) {
            Bundle saved = new Bundle();
            saved.putString("class", fragment.getClass().getName());
            saved.putInt("container", fragment.containerId);
            saved.putBundle("arguments", fragment.getArguments());
            Bundle state = new Bundle();
            fragment.onSaveInstanceState(state);
            saved.putBundle("state", state);
            states.add(saved);
        }
        outState.putParcelableArrayList(FRAGMENTS, states);
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroy();
            fragment.host = null;
        }
        fragments.clear();
        super.onDestroy();
    }
}
