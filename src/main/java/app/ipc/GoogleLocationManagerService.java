/*
 * Lists the location manager calls the client makes through GoogleLocationManagerProxy. Only
 * requestCancellableUpdates returns a value: a token for cancelling the updates it starts.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import client.CancelToken;

import connection.ConnectionCallback;

import location.LocationRequestInternal;

public interface GoogleLocationManagerService extends IInterface {
  void requestLocation(LastLocationRequest request) throws RemoteException;
  CancelToken requestCancellableUpdates(LocationRequestInternal request, CancelCallback callback) throws RemoteException;
  void setLocationSettings(LocationSettingsRequest request) throws RemoteException;
  @Deprecated
  void removeAllLocationUpdates() throws RemoteException;

  /**
   * The listener must be a BinderStub, because the proxy casts it to one before writing its
   * binder.
   */
  void attachListener(ConnectionCallback callback) throws RemoteException;
}
