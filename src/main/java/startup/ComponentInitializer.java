/*
 * Builds each component module named in a meta-data bundle once, together with its declared
 * dependencies, and caches the created objects by module class. discoverModules collects the
 * classes and calls initialize for each with one shared seen set, which holds the classes still
 * being built. Dependencies are built first, so a module's create runs only after everything it
 * lists is in instances. getInstance supplies the single shared object.
 */
package startup;

import errors.ComponentException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.dictionary.ui.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ComponentInitializer {
    public static final Object lock = new Object();
    public static volatile ComponentInitializer instance;

    public final Context context;
    public final HashSet classes;
    public final HashMap instances;

    public ComponentInitializer(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // a shorter-lived context.
        this.context = context.getApplicationContext();
        classes = new HashSet();
        instances = new HashMap();
    }

    public static ComponentInitializer getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // object, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ComponentInitializer(context);
                }
            }
        }

        return instance;
    }

    public final void discoverModules(Bundle metadata) {
        String moduleMarker = context.getString(R.string.component_module_marker);
        if (metadata != null) {
            try {
                HashSet seen = new HashSet();
                // meta-data keys whose value is the marker string name module classes
                Iterator i = metadata.keySet().iterator();

                while (i.hasNext()) {
                    String key = (String) i.next();
                    if (moduleMarker.equals(metadata.getString(key, null))) {
                        Class moduleClass = Class.forName(key);
                        Class<ComponentModule> moduleType = ComponentModule.class;
                        // A listed class that is not a ComponentModule is skipped. A name that
                        // cannot be loaded aborts discovery with a ComponentException.
                        if (moduleType.isAssignableFrom(moduleClass)) {
                            classes.add(moduleClass);
                        }
                    }
                }

                for (Object moduleClass : classes) {
                    initialize((Class<? extends ComponentModule>) moduleClass, seen);
                }
            } catch (ClassNotFoundException e) {
                throw new ComponentException(e);
            }
        }

    }

    public final Object initialize(Class moduleClass, HashSet seen) {
        boolean tracing = Trace.isEnabled();

        try {
            if (tracing) {
                Trace.beginSection(moduleClass.getSimpleName());
            }

            // A class already in seen is still being built higher up the recursion. For example,
            // if A depends on B and B on A, initialize(A) recurses into B, B recurses into A, and
            // this check throws. Each enclosing catch then wraps the error in a
            // ComponentException.
            if (seen.contains(moduleClass)) {
                throw new IllegalStateException("Cannot initialize " + moduleClass.getName() + ". Cycle detected.");
            }

            Object module;
            if (!instances.containsKey(moduleClass)) {
                seen.add(moduleClass);

                try {
                    ComponentModule dependency = (ComponentModule) moduleClass.getDeclaredConstructor().newInstance();
                    List dependencies = dependency.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();

                        while (it.hasNext()) {
                            Class depClass = (Class) it.next();
                            if (!instances.containsKey(depClass)) {
                                initialize(depClass, seen);
                            }
                        }
                    }

                    module = dependency.create(context);
                    // Leaving seen only after create succeeds means a later branch depending on
                    // this class finds it in instances instead of reporting a cycle.
                    seen.remove(moduleClass);
                    instances.put(moduleClass, module);
                } catch (Throwable e) {
                    throw new ComponentException(e);
                }
            } else {
                module = instances.get(moduleClass);
            }

            return module;
        } finally {
            Trace.endSection();
        }
    }
}
