package lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
    }

    @Deprecated
    public abstract void dump(String prefix, PrintWriter writer);

    /**
     * The owner must implement both interfaces. It is passed along with the result of its own
     * getViewModelStore() call.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }
}
