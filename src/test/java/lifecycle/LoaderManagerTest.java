/*
 * Checks that LoaderManager.getInstance, given an owner that is both a LifecycleOwner and a
 * ViewModelStoreOwner, returns a LoaderManagerImpl holding that owner's view model store. It also
 * checks that dump writes a single line: the prefix, then LoaderManager{hex id} with the owner's
 * toString.
 */
package lifecycle;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class LoaderManagerTest {
    static class Owner implements LifecycleOwner, ViewModelStoreOwner {
        public Object getViewModelStore() {
            return "store";
        }

        public String toString() {
            return "Owner";
        }
    }

    @Test
    public void getInstanceGivesAnImplThatDumps() {
        LoaderManager manager = LoaderManager.getInstance(new Owner());
        StringWriter out = new StringWriter();
        manager.dump("  ", new PrintWriter(out, true));
        assertTrue(manager instanceof LoaderManagerImpl && "store".equals(((LoaderManagerImpl) manager).store));
        assertTrue(out.toString(), out.toString().matches("  LoaderManager\\{[0-9a-f]+ in Owner\\}\\s*"));
    }
}
