package lifecycle;

import androidx.lifecycle.j_2;
import androidx.lifecycle.x_2;

import java.io.PrintWriter;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
    }

    @Deprecated
    public abstract void dump(String str, PrintWriter printWriter);

    /**
     * The owner must implement both interfaces. It is passed along with the result of its own e()
     * call.
     */
    public static <T extends j_2 & x_2> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, ((x_2) owner).e());
    }
}
