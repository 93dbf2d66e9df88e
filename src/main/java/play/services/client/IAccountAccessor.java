package play.services.client;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.BinderStub;
import app.ipc.RemoteProxyBase;

/** A binder through which the host asks for the account. */
public interface IAccountAccessor extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";

    class Stub extends BinderStub implements IAccountAccessor {
        public Stub() {
            super(DESCRIPTOR);
        }

        /** The local accessor for a binder of this process, else a proxy for it. */
        public static IAccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process yields its local object, with no parcel round trip.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountAccessor) {
                return (IAccountAccessor) local;
            }
            // Any other binder gets a proxy that speaks DESCRIPTOR.
            return new Proxy(binder);
        }
    }

    final class Proxy extends RemoteProxyBase implements IAccountAccessor {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }
    }
}
