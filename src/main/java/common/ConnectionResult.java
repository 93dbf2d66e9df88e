/*
 * Carries the outcome of a Play services connection attempt as an error code, an optional
 * resolution PendingIntent and an optional message. Code 0 means success, and a resolution counts
 * only when the code is non-zero. It crosses process boundaries as a Parcelable, so writeToParcel
 * and CREATOR must keep the same field order. errorCodeToString supplies the code names that
 * toString prints.
 */
package common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of connecting to Google Play services: a code, an optional resolution and message. */
public final class ConnectionResult implements Parcelable {
    /**
     * A shared success value with no resolution or message. Parcelled copies are new objects, so
     * compare with isSuccess() or equals, not ==.
     */
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0, null, null);

    public final int errorCode;
    public final PendingIntent resolution;
    public final String errorMessage;

    public ConnectionResult(int errorCode, PendingIntent resolution, String errorMessage) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    public final boolean isSuccess() {
        return errorCode == 0;
    }

    public final boolean hasResolution() {
        // A resolution attached to a success is ignored. For example, code 0 with an intent still
        // returns false.
        return errorCode != 0 && resolution != null;
    }

    public static String errorCodeToString(int code) {
        // Code 12 has no name and falls to the default case, so 12 gives "UNKNOWN_ERROR_CODE(12)".
        // By contrast, -1 maps to "UNKNOWN".
        switch (code) {
            case -1: return "UNKNOWN";
            case 0: return "SUCCESS";
            case 1: return "SERVICE_MISSING";
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case 4: return "SIGN_IN_REQUIRED";
            case 5: return "INVALID_ACCOUNT";
            case 6: return "RESOLUTION_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 9: return "SERVICE_INVALID";
            case 10: return "DEVELOPER_ERROR";
            case 11: return "LICENSE_CHECK_FAILED";
            case 13: return "CANCELED";
            case 14: return "TIMEOUT";
            case 15: return "INTERRUPTED";
            case 16: return "API_UNAVAILABLE";
            case 17: return "SIGN_IN_FAILED";
            case 18: return "SERVICE_UPDATING";
            case 19: return "SERVICE_MISSING_PERMISSION";
            case 20: return "RESTRICTED_PROFILE";
            case 21: return "API_VERSION_UPDATE_REQUIRED";
            case 22: return "RESOLUTION_ACTIVITY_NOT_FOUND";
            case 23: return "API_DISABLED";
            case 24: return "API_DISABLED_FOR_CONNECTION";
            default: return "UNKNOWN_ERROR_CODE(" + code + ")";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ConnectionResult)) return false;
        ConnectionResult other = (ConnectionResult) o;
        // The resolution and message may be null, which is why Objects.equals is used.
        // PendingIntent comparison relies on PendingIntent's own equals.
        return errorCode == other.errorCode
                && java.util.Objects.equals(resolution, other.resolution)
                && java.util.Objects.equals(errorMessage, other.errorMessage);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal results hash alike.
        return java.util.Objects.hash(errorCode, resolution, errorMessage);
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCodeToString(errorCode)
                + ", resolution=" + resolution + ", message=" + errorMessage + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A leading value of 1 comes first. createFromParcel reads and discards it, so the two
        // sides must change together.
        out.writeInt(1);
        out.writeInt(errorCode);
        // The helper writes a null marker when there is no resolution; the matching read turns it
        // back into null.
        PendingIntent.writePendingIntentOrNullToParcel(resolution, out);
        out.writeString(errorMessage);
    }

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            // Skips the leading value; without this read, the error code would be taken from it.
            in.readInt();
            int code = in.readInt();
            PendingIntent resolution = PendingIntent.readPendingIntentOrNullFromParcel(in);
            // The message is read last, matching the write order.
            return new ConnectionResult(code, resolution, in.readString());
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
}
