package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads the parcelables that the proxies write after a presence int (1 present, 0 absent). */
public final class ParcelHelper {
    public static final int MARKER = 1;

    private ParcelHelper() {
    }

    public static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        // A 0 presence int gives null without calling the creator; any other value reads the
        // object.
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }
}
