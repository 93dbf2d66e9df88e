/*
 * Two-argument consumer whose accept may throw a RemoteException.
 */
package api.connection;

import android.os.RemoteException;

public interface ThrowingConsumer<T, U> {
    void accept(T t, U u) throws RemoteException;
}
