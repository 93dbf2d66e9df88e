/*
 * Exercises a binder stub and its proxy for a location callback interface. A subclass records each
 * callback (the status from onResult, or the string "availability"), so the calls can be compared
 * in order. Raw parcels drive the stub's onTransact: code 1 carries a result, code 2 signals
 * availability and code 3 is not handled. A wrong interface token is answered with a
 * SecurityException in the reply. The proxy is then pointed at the stub and must deliver the same
 * calls, a null result included.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.Parcel;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FusedLocationCallbackTest {
    static final String DESC = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";

    static class Callback extends FusedLocationCallbackStub {
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onResult(StatusResult result) {
            calls.add(result == null ? null : result.getStatus());
        }

        @Override
        public void onAvailabilityChanged() {
            calls.add("availability");
        }
    }

    /**
     * Starts a request parcel with the interface token the stub checks; the caller appends any
     * arguments.
     */
    static Parcel call(String token) {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(token);
        return p;
    }

    @Test
    public void stubDispatchesAndProxyReachesIt() throws Exception {
        Callback stub = new Callback();
        assertSame(stub, stub.queryLocalInterface(DESC));
        Parcel p = call(DESC);
        // The int 1 before the StatusResult marks the argument as present, as the stub reads it.
        p.writeInt(1);
        new StatusResult(new Status(7, "net")).writeToParcel(p, 0);
        assertTrue(stub.transact(1, p, Parcel.obtain(), 0));
        assertTrue(stub.transact(2, call(DESC), Parcel.obtain(), 0));
        assertFalse(stub.transact(3, call(DESC), Parcel.obtain(), 0));
        Parcel reply = Parcel.obtain();
        // The mismatched token is not thrown out of transact; the exception is written into the
        // reply and only surfaces when readException reads it.
        stub.transact(2, call("other"), reply, 0);
        assertThrows(SecurityException.class, reply::readException);
        assertEquals(List.of(new Status(7, "net"), "availability"), stub.calls);

        stub.calls.clear();
        // The proxy is given the local stub as its binder, so its calls run through the stub's
        // onTransact, and a null result arrives at onResult as null.
        FusedLocationCallbackProxy proxy = new FusedLocationCallbackProxy(stub);
        proxy.onResult(new StatusResult(new Status(13, null)));
        proxy.onResult(null);
        proxy.onAvailabilityChanged();
        assertEquals(new Status(13, null), stub.calls.get(0));
        assertNull(stub.calls.get(1));
        assertEquals("availability", stub.calls.get(2));
    }
}
