/*
 * Holds the raw List it was given, without copying it, so readers must cast its elements.
 */
package lists;

import java.util.List;

/**
 * The FragmentActions an ActionProvider gives.
 */
public final class ActionList {

    public final List actions;

    public ActionList(List actions) {
        this.actions = actions;
    }
}
