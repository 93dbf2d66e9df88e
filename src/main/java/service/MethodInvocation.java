/*
 * Value object for one completed call's telemetry record, passed between processes as a
 * Parcelable. Its nine fields are written in declaration order and read back by CREATOR in that
 * same order, relying on left-to-right argument evaluation. TelemetryData uses this CREATOR to
 * rebuild its list of invocations.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

/** One finished API call as telemetry: method key, outcome codes, times and latency. */
public final class MethodInvocation implements Parcelable {
    public final int methodKey;
    public final int resultStatusCode;
    public final int connectionResultStatusCode;
    /**
     * Start and end times are longs. latencyMillis is stored separately as an int and is not
     * computed from them here.
     */
    public final long startTimeMillis;
    public final long endTimeMillis;
    public final String callingModuleId;
    public final String callingEntryPoint;
    public final int serviceId;
    public final int latencyMillis;

    public MethodInvocation(int methodKey, int resultStatusCode, int connectionResultStatusCode, long startTimeMillis, long endTimeMillis,
            String callingModuleId, String callingEntryPoint, int serviceId, int latencyMillis) {
        this.methodKey = methodKey;
        this.resultStatusCode = resultStatusCode;
        this.connectionResultStatusCode = connectionResultStatusCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.callingModuleId = callingModuleId;
        this.callingEntryPoint = callingEntryPoint;
        this.serviceId = serviceId;
        this.latencyMillis = latencyMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(methodKey);
        dest.writeInt(resultStatusCode);
        dest.writeInt(connectionResultStatusCode);
        dest.writeLong(startTimeMillis);
        dest.writeLong(endTimeMillis);
        // writeString accepts null and readString returns null for it, so either identifier string
        // may be absent.
        dest.writeString(callingModuleId);
        dest.writeString(callingEntryPoint);
        dest.writeInt(serviceId);
        dest.writeInt(latencyMillis);
    }

    public static final Creator<MethodInvocation> CREATOR = new Creator<MethodInvocation>() {
        @Override
        public MethodInvocation createFromParcel(Parcel in) {
            // Argument order must match writeToParcel exactly: three ints, two longs, two strings,
            // two ints. A mismatch shifts every later field.
            return new MethodInvocation(in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readLong(),
                    in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public MethodInvocation[] newArray(int size) {
            return new MethodInvocation[size];
        }
    };
}
