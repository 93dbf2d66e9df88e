/*
 * Checks the StatusResult parcel format written with SafeParcelWriter's object header. A round
 * trip keeps the code and message, and a null status stays null. Unknown field ids are skipped,
 * and a header with the wrong id or with a length past the parcel's end is refused.
 */
package app.ipc;

import static org.junit.Assert.*;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Status;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusResultTest {
    /**
     * Rewinds before reading, because writing leaves the position at the end of the data.
     */
    static StatusResult read(Parcel p) {
        p.setDataPosition(0);
        return StatusResult.CREATOR.createFromParcel(p);
    }

    @Test
    public void roundTrip() {
        Parcel p = Parcel.obtain();
        new StatusResult(new Status(8, "m")).writeToParcel(p, 0);
        p.setDataPosition(0);
        // -45243 equals 0xFFFF0000 | 20293, the same header form that tooLong builds by hand
        // below.
        assertEquals(-45243, p.readInt());
        Status s = read(p).getStatus();
        assertEquals(8, s.statusCode);
        assertEquals("m", s.message);

        p = Parcel.obtain();
        new StatusResult(null).writeToParcel(p, 0);
        assertNull(read(p).getStatus());
    }

    @Test
    public void skipsUnknownFieldsAndRefusesBadHeaders() {
        Parcel p = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(p);
        // Field 7 is written before field 1; the reader must skip it by its size and still find
        // the status.
        SafeParcelWriter.writeInt(p, 7, 99);
        SafeParcelWriter.writeParcelable(p, 1, new Status(16, null), 0);
        SafeParcelWriter.finishObjectHeader(p, start);
        assertEquals(16, read(p).getStatus().statusCode);

        Parcel wrongId = Parcel.obtain();
        // An empty variable-data block with id 20294 in the place where the object header is read.
        SafeParcelWriter.finishVariableData(wrongId, SafeParcelWriter.beginVariableData(wrongId, 20294));
        assertThrows(RuntimeException.class, () -> read(wrongId));

        Parcel tooLong = Parcel.obtain();
        // A header int with id 20293 and 0xFFFF in the high half, then a length of 400 that runs
        // past the bytes present.
        tooLong.writeInt(0xFFFF0000 | 20293);
        tooLong.writeInt(400);
        assertThrows(RuntimeException.class, () -> read(tooLong));
    }
}
