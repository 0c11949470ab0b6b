/*
 * create returns a plain Object, so whoever reads the built component must cast it.
 */
package startup;

import android.content.Context;

import java.util.List;

/**
 * A module named in manifest meta-data and created by ComponentInitializer. Implementations need
 * an accessible no-arg constructor.
 */
public interface ComponentModule {

    /** The module classes that must be created before this one. */
    List<Class<? extends ComponentModule>> dependencies();

    Object create(Context context);
}
