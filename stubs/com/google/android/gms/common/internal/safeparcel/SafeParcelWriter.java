package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Replacement for the Play services SafeParcelWriter: an object or variable-length field starts with
 * a long header (0xFFFF and the id, then a size placeholder) whose size is filled in when it ends.
 * beginVariableData/finishVariableData are the library's own private steps, public here for the
 * callers that write a field by hand.
 */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Begins the object: a variable-length field with the object header id 20293; returns the data start. */
    public static int beginObjectHeader(Parcel out) {
        return beginVariableData(out, 20293);
    }

    /** Ends the object begun at start by writing its size. */
    public static void finishObjectHeader(Parcel out, int start) {
        finishVariableData(out, start);
    }

    /** Begins a variable-length field: long header, size placeholder; returns the data start. */
    public static int beginVariableData(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Ends a variable-length field begun at start by writing its size. */
    public static void finishVariableData(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** Writes an int field. */
    public static void writeInt(Parcel out, int id, int value) {
        out.writeInt((4 << 16) | id);
        out.writeInt(value);
    }

    /** Writes a Parcelable field; a null value leaves the field out. */
    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginVariableData(out, id);
        value.writeToParcel(out, flags);
        finishVariableData(out, start);
    }
}
