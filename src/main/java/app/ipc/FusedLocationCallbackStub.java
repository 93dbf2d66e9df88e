/*
 * Receives callback calls from Binder and dispatches them to the abstract methods, using the same
 * codes as FusedLocationCallbackProxy: 1 for onResult and 2 for onAvailabilityChanged.
 */
package app.ipc;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {


  public FusedLocationCallbackStub() {
    super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
  }

  @Override
  public final boolean handleCall(int what, Parcel in)
      throws RemoteException {
    switch (what) {
      case 1:
        onResult(ParcelHelper.readParcelable(in, StatusResult.CREATOR));
        break;
      case 2:
        onAvailabilityChanged();
        break;
      // Returning false reports an unknown code as unhandled.
      default:
        return false;
    }
    return true;
  }
}
