/*
 * Checks the proxy's wire format and result handling against an in-process Binder that plays the
 * remote service. The fake service enforces the interface descriptor and logs each call's code,
 * flags, presence int and the argument's marker, plus any trailing binder, so one list shows every
 * transaction in order. Each request object writes a single marker int, so its place in the log
 * can be seen. Later steps make transaction 87 return a local or a foreign binder, and then make
 * every reply carry an exception that the proxy must rethrow.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import client.CancelTokenProxy;
import client.CancelToken;
import connection.ConnectionCallback;
import java.util.ArrayList;
import java.util.List;
import location.LocationRequestInternal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleLocationManagerProxyTest {
    static final String DESC = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    /** Plays the location service: logs code, flags and arguments; answers 87 with {@link #token}. */
    static class Remote extends Binder {
        final List<Object> log = new ArrayList<>();
        IBinder token;
        RuntimeException error;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws if the proxy wrote a different descriptor, failing the
            // transaction.
            data.enforceInterface(DESC);
            log.add(code);
            log.add(flags);
            int present = data.readInt();
            log.add(present);
            if (present == 1) {
                log.add(data.readInt());
            }
            // Any bytes left after the request are read as a callback binder; code 12 leaves none,
            // so nothing more is logged for it.
            if (data.dataAvail() > 0) {
                log.add(data.readStrongBinder());
            }
            // With error set, the reply carries only the exception, and code 87 then returns no
            // token.
            if (error != null) {
                reply.writeException(error);
                return true;
            }
            reply.writeNoException();
            if (code == 87) {
                reply.writeStrongBinder(token);
            }
            return true;
        }
    }

    /**
     * A BinderStub named "callback" that serves as both callback types, so the same object appears
     * in the log for every call that takes a callback.
     */
    static class Callback extends BinderStub implements CancelCallback, ConnectionCallback {
        Callback() {
            super("callback");
        }
    }

    /**
     * A local token that attaches itself under DESCRIPTOR, so a lookup of its local interface
     * finds this same object.
     */
    static class Token extends Binder implements CancelToken {
        Token() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void transactions() throws Exception {
        Remote remote = new Remote();
        GoogleLocationManagerProxy proxy = new GoogleLocationManagerProxy(remote);
        assertSame(remote, proxy.asBinder());
        Callback cb = new Callback();

        proxy.requestLocation(new LastLocationRequest() {
            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeInt(59);
            }
        });
        proxy.setLocationSettings(new LocationSettingsRequest() {
            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeInt(75);
            }
        });
        LocationRequestInternal request = new LocationRequestInternal() {
            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeInt(87);
            }
        };
        // The token is still null, so the reply holds a null binder and the proxy returns null
        // rather than a wrapper.
        assertNull(proxy.requestCancellableUpdates(request, cb));
        proxy.removeAllLocationUpdates();
        proxy.attachListener(cb);
        // Read in groups: 59,0,1,59 is requestLocation (code 59, flags 0, present, marker 59);
        // 75,0,1,75 is setLocationSettings; 87,0,1,87,cb adds the callback; 12,0,0 is
        // removeAllLocationUpdates; 84,0,0,cb attaches the listener.
        assertEquals(List.of(59, 0, 1, 59, 75, 0, 1, 75, 87, 0, 1, 87, cb, 12, 0, 0, 84, 0, 0, cb), remote.log);

        Token local = new Token();
        remote.token = local;
        // A reply binder that is a local CancelToken comes back as that same object, not wrapped.
        assertSame(local, proxy.requestCancellableUpdates(request, cb));
        Binder foreign = new Binder();
        remote.token = foreign;
        // A bare Binder has no local interface, so the proxy wraps it in a CancelTokenProxy around
        // that same binder.
        CancelToken wrapped = proxy.requestCancellableUpdates(request, cb);
        assertTrue(wrapped instanceof CancelTokenProxy);
        assertSame(foreign, wrapped.asBinder());

        // From here every reply carries the exception; the proxy rethrows it with the same type,
        // both for a call without a result and for one with a result.
        remote.error = new IllegalStateException("refused");
        assertThrows(IllegalStateException.class, () -> proxy.removeAllLocationUpdates());
        assertThrows(IllegalStateException.class, () -> proxy.requestCancellableUpdates(request, cb));
    }
}
