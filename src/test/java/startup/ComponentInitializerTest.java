/*
 * Checks that ComponentInitializer reads a Bundle of metadata and treats the keys whose value
 * equals a marker string resource as module class names. It creates each module once, dependencies
 * first, and fails with ComponentException on unknown classes or cycles. The modules record
 * creations in a static list and read dependencies from a static map, and both are cleared with
 * the singleton after each test.
 */
package startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import org.solovyev.android.dictionary.qualenex.TestSupport;
import errors.ComponentException;
import java.util.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentInitializerTest {
    static final List<Class<?>> made = new ArrayList<>();
    static final Map<Class<?>, List> deps = new HashMap<>();

    public static class M implements ComponentModule {
        /**
         * Looked up by runtime class, so A and B take their own dependencies though they share M.
         */
        public List dependencies() { return deps.getOrDefault(getClass(), List.of()); }
        public Object create(Context c) { made.add(getClass()); return this; }
    }
    public static class A extends M {}
    public static class B extends M {}

    final Context c = RuntimeEnvironment.getApplication();
    final String marker = c.getString(2131558435);

    @After
    public void tearDown() {
        made.clear();
        deps.clear();
        ComponentInitializer.instance = null;
        TestSupport.forgetApp();
    }

    /**
     * Maps each key to the marker, runs discovery on a new initializer and returns the cause of
     * the ComponentException it must throw.
     */
    Throwable fails(String... keys) {
        Bundle b = new Bundle();
        for (String k : keys) b.putString(k, marker);
        return assertThrows(ComponentException.class, () -> new ComponentInitializer(c).discoverModules(b)).getCause();
    }

    @Test
    public void discoverModules() {
        ComponentInitializer ci = ComponentInitializer.getInstance(c);
        assertSame(ci, ComponentInitializer.getInstance(null));
        deps.put(A.class, List.of(B.class));
        Bundle b = new Bundle();
        b.putString(A.class.getName(), marker);
        // A class that is not a ComponentModule and a key with another value are both passed over.
        // A second run creates nothing new, and B comes before A because A depends on it.
        b.putString("java.lang.String", marker);
        b.putString("x", "other");
        ci.discoverModules(b);
        ci.discoverModules(b);
        assertEquals(List.of(B.class, A.class), made);
        assertEquals(Set.of(A.class, B.class), ci.instances.keySet());

        assertTrue(fails("no.such.Cls") instanceof ClassNotFoundException);
        deps.put(B.class, List.of(A.class));
        Throwable t = fails(A.class.getName());
        while (t.getCause() != null) t = t.getCause();
        assertEquals("Cannot initialize " + A.class.getName() + ". Cycle detected.", t.getMessage());
    }
}
