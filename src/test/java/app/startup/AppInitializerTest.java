/*
 * Checks the app initializer on small dependency graphs: A needs B and C, B needs C, and X and Y
 * need each other. Each Init records its simple name in a shared list when it creates, and returns
 * the name in lower case, so the list shows the order of creation. The test expects dependencies
 * before their dependents, each created once, a cached result on a second request, and a
 * StartupException whose cause reports the cycle.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;

import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static and shared by all the initializers, so it records the creation order across the whole
     * test.
     */
    static final List<String> made = new ArrayList<>();

    public static class Init implements ComponentInitializer<String> {
        final List<Class<? extends ComponentInitializer<?>>> deps;

        Init(List<Class<? extends ComponentInitializer<?>>> deps) {
            this.deps = deps;
        }

        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return deps;
        }

        public String create(Context context) {
            made.add(getClass().getSimpleName());
            return getClass().getSimpleName().toLowerCase();
        }
    }

    public static class A extends Init { public A() { super(List.of(B.class, C.class)); } }
    public static class B extends Init { public B() { super(List.of(C.class)); } }
    public static class C extends Init { public C() { super(List.of()); } }
    public static class X extends Init { public X() { super(List.of(Y.class)); } }
    public static class Y extends Init { public Y() { super(List.of(X.class)); } }

    @Test
    public void dependenciesFirstOnceCachedAndCycleRefused() {
        // getInstance is given the Robolectric application as its context.
        AppInitializer init = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("a", init.initializeComponent(A.class, new HashSet<>()));
        // A second request with a fresh set returns the cached "a" without creating anything
        // again.
        assertEquals("a", init.initializeComponent(A.class, new HashSet<>()));
        // C appears once even though both A and B need it, then B, then A.
        assertEquals(List.of("C", "B", "A"), made);
        try {
            init.initializeComponent(X.class, new HashSet<>());
            fail();
        } catch (StartupException e) {
            // The cycle message is on the cause, not on the StartupException itself, and it names
            // X, the component first requested.
            assertTrue(e.getCause().getMessage().endsWith("Cannot initialize " + X.class.getName() + ". Cycle detected."));
        }
    }
}
