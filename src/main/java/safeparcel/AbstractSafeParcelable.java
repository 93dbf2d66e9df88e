package safeparcel;

import android.os.Parcelable;

/** A Parcelable written in the safe-parcel object format. */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // Zero means no file descriptors are flagged in the written contents.
        return 0;
    }
}
