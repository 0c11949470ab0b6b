/*
 * Main screen activity. It builds its header from App.actions every time it is created, and adds
 * the search fragment and every initial action's fragment on a fresh start only. Fragments come
 * from the ActionProviders in App.searchCallback.handlers. Each provider is asked for "initial"
 * and returns either null or a pair whose second is an ActionList of FragmentActions.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import actions.Action;
import actions.ActionProvider;
import actions.FragmentAction;
import androidx.fragment.app.Fragment;
import core.QueryHistoryHost;
import data.LanguageInfo;
import lists.ActionList;
import org.solovyev.android.dictionary.SearchFragment;

/**
 * The main screen: the App.actions as header menu buttons, the search fragment and, behind it, the
 * fragments of the "initial" actions.
 */
public class HostActivity extends QueryHistoryHost {

    public final ToggleAnimatorListener toggleListener = new ToggleAnimatorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewGroup headerMenu = (ViewGroup) findViewById(R.id.header_menu);
        for (Object item : App.actions) {
            Action action = (Action) item;
            Button button = new Button(this);
            button.setText(getString(action.titleRes));
            button.setCompoundDrawablesWithIntrinsicBounds(action.iconRes, 0, 0, 0);
            // Each lambda captures its own action, so a tap performs the item the button shows.
            button.setOnClickListener(v -> action.perform(this));
            headerMenu.addView(button);
        }
        // After recreation FragmentActivity restores the fragments itself.
        if (savedInstanceState == null) {
            showFragment(new SearchFragment(), R.id.main_layout, false);
            for (Object handler : App.searchCallback.handlers) {
                LanguageInfo provided = ((ActionProvider) handler).provide("initial");
                if (provided == null) {
                    continue;
                }
                // Fragments are added in provider order, then action order, into initial_actions.
                for (Object action : ((ActionList) provided.second).actions) {
                    Fragment fragment;
                    try {
                        // A fragment class without a usable no-argument constructor stops onCreate
                        // with IllegalStateException.
                        fragment = (Fragment) ((FragmentAction) action).getFragmentClass().getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    showFragment(fragment, R.id.initial_actions, false);
                }
            }
        }
    }
}
