/*
 * Carries a batch of method-invocation records with the telemetry config version they were
 * gathered under, as a Parcelable for the telemetry service. writeToParcel and CREATOR must agree
 * on field order: the version int first, then the typed list.
 */
package play.services.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import service.MethodInvocation;

/** Method invocations batched under one telemetry config version, for the telemetry service. */
public final class TelemetryData implements Parcelable {
    public final int telemetryConfigVersion;
    public List<MethodInvocation> invocations;

    public TelemetryData(int telemetryConfigVersion, List<MethodInvocation> invocations) {
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.invocations = invocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(telemetryConfigVersion);
        // writeTypedList writes the list length and then each element through its own
        // writeToParcel; a null list is written as length -1.
        dest.writeTypedList(invocations);
    }

    public static final Creator<TelemetryData> CREATOR = new Creator<TelemetryData>() {
        @Override
        public TelemetryData createFromParcel(Parcel in) {
            // Reads in the same order as writeToParcel. The list is rebuilt with
            // MethodInvocation.CREATOR, so each element must have been written by
            // MethodInvocation.writeToParcel.
            return new TelemetryData(in.readInt(), in.createTypedArrayList(MethodInvocation.CREATOR));
        }

        @Override
        public TelemetryData[] newArray(int size) {
            return new TelemetryData[size];
        }
    };
}
