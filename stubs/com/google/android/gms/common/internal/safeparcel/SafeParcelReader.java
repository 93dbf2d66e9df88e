package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Replacement for the safe-parcel reader: each field starts with a header int, the field id in the
 * low 16 bits and the size in the high 16 bits, or 0xFFFF there and the size in the next int.
 */
public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    /** The size of the field whose header was just read. */
    public static int size(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : in.readInt();
    }

    /** Reads an object header; returns the position where the object ends. */
    public static int validateObjectHeader(Parcel in) {
        int header = in.readInt();
        int size = size(in, header);
        int start = in.dataPosition();
        if ((char) header != 20293) {
            // This stub throws plain RuntimeException here and below; Play services throws
            // SafeParcelReader.ParseException, a RuntimeException subclass.
            throw new RuntimeException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > in.dataSize()) {
            throw new RuntimeException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static <T> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = size(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }

    public static String createString(Parcel in, int header) {
        int size = size(in, header);
        int start = in.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    /** Skips the field. */
    public static void skipUnknownField(Parcel in, int header) {
        int size = size(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static int readInt(Parcel in, int header) {
        int size = size(in, header);
        if (size != 4) {
            throw new RuntimeException("Expected size 4 got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
        return in.readInt();
    }

    /** Checks that the object was read exactly to its end. */
    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new RuntimeException("Overread allowed size end=" + end);
        }
    }
}
