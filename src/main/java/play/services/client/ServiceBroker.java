/*
 * Client side of the broker interface. asInterface returns the local object when the binder lives
 * in this process, else a Proxy. The Proxy's getService sends the callback binder and the request
 * as transaction 46, and the broker answers later through that callback rather than in the reply.
 */
package play.services.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.RemoteProxyBase;

/** The Play services broker (IGmsServiceBroker): hands out a service binder through the callback. */
public interface ServiceBroker extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker";
    int TRANSACTION_GET_SERVICE = 46;

    void getService(ServiceResponseCallback callback, ServiceRequest request) throws RemoteException;

    static ServiceBroker asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ServiceBroker ? (ServiceBroker) local : new Proxy(binder);
    }

    final class Proxy extends RemoteProxyBase implements ServiceBroker {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void getService(ServiceResponseCallback callback, ServiceRequest request) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeStrongBinder(callback);
            // A leading 1 marks the request as present, the same convention
            // ServiceResponseCallback reads for its trailing bundle or response.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            transactAndCheck(TRANSACTION_GET_SERVICE, data);
        }
    }
}
