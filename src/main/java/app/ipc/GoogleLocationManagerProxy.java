/*
 * Client side of the location manager service. Each method writes the interface token, a presence
 * marker and its arguments into a parcel, then sends it with a fixed transaction code. Four calls
 * go through transactAndCheck, which recycles both parcels. requestCancellableUpdates runs its own
 * transaction because it must read a binder back from the reply before recycling it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.CancelTokenProxy;
import client.CancelToken;

import connection.ConnectionCallback;

import location.LocationRequestInternal;

public final class GoogleLocationManagerProxy extends RemoteProxyBase implements GoogleLocationManagerService {
    public GoogleLocationManagerProxy(
            IBinder remote
    ) {
        super(
                remote,
                "com.google.android.gms.location.internal.IGoogleLocationManagerService"
        );
    }

    @Override
    public final void requestLocation(LastLocationRequest request) throws RemoteException {
        Parcel writer = newRequestParcel();
        // 1 marks a present parcelable.
        writer.writeInt(1);
        request.writeToParcel(writer, 0);
        transactAndCheck(59, writer);
    }

    @Override
    public final CancelToken requestCancellableUpdates(
            LocationRequestInternal locationRequest, CancelCallback callback) throws RemoteException {
        Parcel writer = newRequestParcel();
        writer.writeInt(1);
        locationRequest.writeToParcel(writer, 0);
        // The callback must be a BinderStub so that its binder can be written; the cast throws
        // ClassCastException for any other object.
        writer.writeStrongBinder((BinderStub) callback);

        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking two-way call, so the reply is filled in before
            // readException checks it.
            remote.transact(87, writer, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled on every path, while the reply is kept so the token
            // can be read below, and it is recycled at the end.
            writer.recycle();
        }
        // A null binder in the reply yields a null token rather than a proxy.
        IBinder binder = reply.readStrongBinder();
        CancelToken token;
        if (binder == null) {
            token = null;
        } else {
            IInterface queriedLocalInterface =
                    binder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            // A binder from this process is used through its local interface; any other binder is
            // wrapped in a CancelTokenProxy.
            if (queriedLocalInterface instanceof CancelToken) {
                token = (CancelToken) queriedLocalInterface;
            } else {
                token = new CancelTokenProxy(binder);
            }
        }
        reply.recycle();
        return token;
    }

    @Override
    public final void setLocationSettings(LocationSettingsRequest request) throws RemoteException {
        Parcel writer = newRequestParcel();
        writer.writeInt(1);
        request.writeToParcel(writer, 0);
        transactAndCheck(75, writer);
    }

    @Override
    public final void removeAllLocationUpdates() throws RemoteException {
        Parcel writer = newRequestParcel();
        // The 0 marker sends no parcelable argument for this call.
        writer.writeInt(0);
        transactAndCheck(12, writer);
    }

    @Override
    public final void attachListener(ConnectionCallback callback) throws RemoteException {
        Parcel writer = newRequestParcel();
        // Here 0 marks an absent parcelable ahead of the listener's binder.
        writer.writeInt(0);
        writer.writeStrongBinder((BinderStub) callback);
        transactAndCheck(84, writer);
    }
}
