/*
 * Reads a StatusResult from a SafeParcel object. It walks the field headers up to the object's
 * end, keeps field 1 as the Status and skips every other field.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusResultCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    // If field 1 never appears, the result wraps a null status.
    Status status = null;
    while (in.dataPosition() < end) {
      int header = in.readInt();
      // The low 16 bits of the header hold the field id.
      switch ((char) header) {
        case 1:
          status = SafeParcelReader.createParcelable(in, header, Status.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(in, end);
    return new StatusResult(status);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StatusResult[size];
  }
}
