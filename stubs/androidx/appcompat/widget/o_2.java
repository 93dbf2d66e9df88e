package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Replacement for a bag of library statics that the code calls under this name: colour parsing,
 * index checks, safe-parcel writers, status-code names and suppressed-exception handling.
 */
public final class o_2 {
    private o_2() {
    }

    /** Parses "#RRGGBB" or "#RRGGBBAA" into ARGB; anything else throws IllegalArgumentException. */
    public static int N(String color) {
        if (color == null || color.length() < 2 || color.charAt(0) != '#') {
            throw new IllegalArgumentException("Unknown color: " + color);
        }
        String hex = color.substring(1);
        if ((hex.length() != 6 && hex.length() != 8) || !hex.matches("[0-9A-Fa-f]+")) {
            throw new IllegalArgumentException("Unknown color: " + color);
        }
        long value = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            return (int) (0xFF000000L | value);
        }
        return (int) (((value & 0xFF) << 24) | (value >>> 8));
    }

    /** Adds closeError to cause's suppressed exceptions unless they are the same object. */
    public static void f(Throwable cause, Throwable closeError) {
        if (cause != closeError) {
            cause.addSuppressed(closeError);
        }
    }

    /** Checks an element index; returns it. */
    public static int l0(int index, int size) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index (" + index + ") must not be negative");
        }
        if (index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }

    /** Checks a range [start, end) within size. */
    public static void o0(int start, int end, int size) {
        if (start < 0) {
            throw new IndexOutOfBoundsException("start index (" + start + ") must not be negative");
        }
        if (end > size) {
            throw new IndexOutOfBoundsException("end index (" + end + ") must not be greater than size (" + size + ")");
        }
        if (end < start) {
            throw new IndexOutOfBoundsException("end index (" + end + ") must not be less than start index (" + start + ")");
        }
    }

    /** The message for a position outside [0, size]. */
    public static String p0(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }

    /** Begins a variable-length field: long header, size placeholder; returns the data start. */
    public static int m0(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Ends a variable-length field begun at start by writing its size. */
    public static void n0(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    /** Writes an int field. */
    public static void d0(Parcel out, int id, int value) {
        out.writeInt((4 << 16) | id);
        out.writeInt(value);
    }

    /** Writes a Parcelable field; a null value leaves the field out. */
    public static void g0(Parcel out, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = m0(out, id);
        value.writeToParcel(out, flags);
        n0(out, start);
    }

    /** The name of a common status code. */
    public static String y(int code) {
        switch (code) {
            case -1: return "SUCCESS_CACHE";
            case 0: return "SUCCESS";
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case 4: return "SIGN_IN_REQUIRED";
            case 5: return "INVALID_ACCOUNT";
            case 6: return "RESOLUTION_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 10: return "DEVELOPER_ERROR";
            case 13: return "ERROR";
            case 14: return "INTERRUPTED";
            case 15: return "TIMEOUT";
            case 16: return "CANCELED";
            case 17: return "API_NOT_CONNECTED";
            case 18: return "DEAD_CLIENT";
            case 19: return "REMOTE_EXCEPTION";
            case 20: return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21: return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22: return "RECONNECTION_TIMED_OUT";
            default: return "unknown status code: " + code;
        }
    }
}
