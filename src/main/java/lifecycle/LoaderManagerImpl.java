/*
 * Keeps a lifecycle owner and its store, and renders itself as a single line for debug dumps.
 */
package lifecycle;

import androidx.lifecycle.LifecycleOwner;

import java.io.PrintWriter;

public final class LoaderManagerImpl extends LoaderManager {
    public final LifecycleOwner owner;
    // The owner's view-model store, where the loaders would be kept.
    public final Object store;

    public LoaderManagerImpl(LifecycleOwner owner, Object store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public void dump(String prefix, PrintWriter writer) {
        writer.print(prefix);
        writer.println(this);
    }

    @Override
    public String toString() {
        // The identity hash in hex tells instances apart even when they share an owner.
        return "LoaderManager{" + Integer.toHexString(System.identityHashCode(this)) + " in " + owner + "}";
    }
}
