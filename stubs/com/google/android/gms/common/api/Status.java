/*
 * A Status holding only its fields, equality and safe-parcel form: the library's accessors such as
 * hasResolution, isCanceled, isInterrupted and startResolutionForResult are absent, so callers
 * read statusCode, message and resolution from the public fields. A status with no resolution
 * cannot be started here as the library would do.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import common.ConnectionResult;
import results.Result;

/**
 * Replacement for the Play services Status: a status code with an optional message, resolution
 * and ConnectionResult, parcelled in the safe-parcel layout (1 code, 2 message, 3 resolution,
 * 4 ConnectionResult, 1000 version).
 */
public final class Status implements Result, Parcelable {
    public static final Status RESULT_SUCCESS = new Status(0, null);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8, null);

    public final int version;
    public final int statusCode;
    public final String message;
    public final PendingIntent resolution;
    public final ConnectionResult connectionResult;

    public Status(int code, String message) {
        this(1, code, message, null, null);
    }

    public Status(int code, String message, PendingIntent resolution) {
        this(1, code, message, resolution, null);
    }

    public Status(int version, int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.version = version;
        this.statusCode = code;
        this.message = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    /** Whether the status is a success. */
    public final boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public final Status getStatus() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Status)) return false;
        Status s = (Status) o;
        return version == s.version && statusCode == s.statusCode && java.util.Objects.equals(message, s.message)
                && java.util.Objects.equals(resolution, s.resolution) && java.util.Objects.equals(connectionResult, s.connectionResult);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(version, statusCode, message, resolution, connectionResult);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + (message != null ? message : CommonStatusCodes.getStatusCodeString(statusCode)) + ", resolution=" + resolution + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, statusCode);
        if (message != null) {
            int field = SafeParcelWriter.beginVariableData(out, 2);
            out.writeString(message);
            SafeParcelWriter.finishVariableData(out, field);
        }
        if (resolution != null) {
            int field = SafeParcelWriter.beginVariableData(out, 3);
            PendingIntent.writePendingIntentOrNullToParcel(resolution, out);
            SafeParcelWriter.finishVariableData(out, field);
        }
        SafeParcelWriter.writeParcelable(out, 4, connectionResult, flags);
        SafeParcelWriter.writeInt(out, 1000, version);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            int version = 0;
            int code = 0;
            String message = null;
            PendingIntent resolution = null;
            ConnectionResult connectionResult = null;
            while (in.dataPosition() < end) {
                int header = in.readInt();
                switch ((char) header) {
                    case 1:
                        code = SafeParcelReader.readInt(in, header);
                        break;
                    case 2:
                        message = SafeParcelReader.createString(in, header);
                        break;
                    case 3:
                        int size = SafeParcelReader.size(in, header);
                        int pos = in.dataPosition();
                        resolution = PendingIntent.readPendingIntentOrNullFromParcel(in);
                        in.setDataPosition(pos + size);
                        break;
                    case 4:
                        connectionResult = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
                        break;
                    case 1000:
                        version = SafeParcelReader.readInt(in, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(in, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new Status(version, code, message, resolution, connectionResult);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
