/*
 * Shared Binder plumbing for the proxies: subclasses get request parcels from newRequestParcel and
 * send them through transactAndCheck with their own transaction codes.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Proxy 基类：持有远端 {@link IBinder} 与 interface token，并自行回收 {@link Parcel}。 */
public class RemoteProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token goes first so that the receiving side can match the descriptor before it reads
        // any arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * 发送请求 Parcel 并 transact；读取回传 Parcel 中的异常，最后回收两份 Parcel。
     */
    public final void transactAndCheck(int transactionCode, Parcel request) throws RemoteException {
        // The request is recycled here, so callers must not touch it after this call.
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(transactionCode, request, reply, 0);
            // Rethrows any exception the remote side recorded in the reply.
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
