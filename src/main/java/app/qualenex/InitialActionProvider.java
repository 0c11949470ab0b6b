/*
 * Supplies the action list for the "initial" adapter, holding only the language chooser action;
 * any other adapter name gets null.
 */
package app.qualenex;

import android.text.TextUtils;

import java.util.Collections;

import actions.ActionProvider;
import app.dictionary.ui.App;
import data.LanguageInfo;
import lists.ActionList;

/** Provider of the initial actions */
public final class InitialActionProvider implements ActionProvider
{
    @Override public final LanguageInfo provide(String adapter)
    {
        // TextUtils.equals accepts a null adapter name, which falls through to the null return.
        if (TextUtils.equals(adapter, "initial"))
        {
            return new LanguageInfo(App.context, new ActionList(Collections.singletonList(ChooserAction.CHOOSE_LANGUAGE)));
        }
        return null;
    }
}
