/*
 * Defines the two Binder calls a location callback receives: a status result and an availability
 * change.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface FusedLocationCallback extends IInterface {
  void onResult(StatusResult result) throws RemoteException;
  void onAvailabilityChanged() throws RemoteException;
}
