/*
 * Checks the sign-in response parcel. Raw ints at a fixed offset show part of its field layout. A
 * write-then-read round trip must keep the version, the failed connection result and the nested
 * account response, including its accessor binder and both flags. A response with no nested
 * objects comes back with nulls.
 */
package app.parcel;

import static org.junit.Assert.*;

import android.os.Parcel;
import common.ConnectionResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import play.services.client.IAccountAccessor;
import play.services.client.ResolveAccountResponse;

@RunWith(RobolectricTestRunner.class)
public class SignInResponseTest {
    /**
     * Writes, rewinds and reads back through CREATOR, so any mismatch between writer and reader
     * shows up as a wrong field.
     */
    static SignInResponse roundTrip(SignInResponse r) {
        Parcel p = Parcel.obtain();
        r.writeToParcel(p, 0);
        p.setDataPosition(0);
        return SignInResponse.CREATOR.createFromParcel(p);
    }

    /** The sign-in response, as the readers take it. */
    @Test
    public void roundTrip() {
        IAccountAccessor.Stub accessor = new IAccountAccessor.Stub();
        ConnectionResult failed = new ConnectionResult(4, null, "sign in");
        SignInResponse in = new SignInResponse(1, failed,
                new ResolveAccountResponse(ConnectionResult.RESULT_SUCCESS, accessor, true, false));
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Starts eight bytes in, past two ints, where the version field is expected.
        p.setDataPosition(8);
        // The version is written as a header int followed by its value 1, then the header int of
        // the next field.
        assertEquals(0x00040001, p.readInt());
        assertEquals(1, p.readInt());
        assertEquals(0xFFFF0002, p.readInt());

        SignInResponse out = roundTrip(in);
        assertEquals(1, out.version);
        assertEquals(failed, out.connectionResult);
        ResolveAccountResponse resolved = out.resolveAccountResponse;
        assertEquals(ConnectionResult.RESULT_SUCCESS, resolved.connectionResult);
        // The accessor binder comes back as the same object because the parcel never leaves this
        // process.
        assertSame(accessor, resolved.accountAccessor());
        assertTrue(resolved.saveDefaultAccount);
        assertFalse(resolved.sessionSavingEnabled);

        // Version 0 and both nested objects null must come back as nulls, not as empty objects.
        SignInResponse empty = roundTrip(new SignInResponse(0, null, null));
        assertEquals(0, empty.version);
        assertNull(empty.connectionResult);
        assertNull(empty.resolveAccountResponse);
    }
}
