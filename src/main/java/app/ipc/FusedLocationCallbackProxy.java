/*
 * Sends callback calls across Binder to a remote object. Each method builds a request parcel
 * headed by the interface token and hands it to transactAndCheck with a fixed code: 1 for a result
 * and 2 for an availability change.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class FusedLocationCallbackProxy extends RemoteProxyBase implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onResult(StatusResult result) throws RemoteException {
        Parcel writer = newRequestParcel();
        // A 0 marker stands for a null result, and 1 is followed by the result's own serialized
        // fields.
        if (result == null) {
            writer.writeInt(0);
        } else {
            writer.writeInt(1);
            result.writeToParcel(writer, 0);
        }
        transactAndCheck(1, writer);
    }

    @Override
    public final void onAvailabilityChanged() throws RemoteException {
        transactAndCheck(2, newRequestParcel());
    }
}
