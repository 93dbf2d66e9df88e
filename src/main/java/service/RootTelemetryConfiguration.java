/*
 * Immutable app-wide telemetry settings, carried across processes as a Parcelable of five ints.
 * RootTelemetryConfigManager compares version to decide whether an incoming copy replaces the
 * stored one, and ConnectionTelemetryConfiguration nests an instance.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app-wide telemetry settings Google Play services hands out: their version, whether call
 * telemetry and its timing are on, the batch period (ms) and the batch size.
 */
public final class RootTelemetryConfiguration implements Parcelable {
    /**
     * In RootTelemetryConfigManager only a strictly higher version replaces the stored
     * configuration; an equal version is ignored.
     */
    public final int version;
    public final boolean enabled;
    public final boolean sendTiming;
    public final int batchPeriodMillis;
    public final int maxMethodInvocationsInBatch;

    public RootTelemetryConfiguration(int version, boolean enabled, boolean sendTiming, int batchPeriodMillis, int maxMethodInvocationsInBatch) {
        this.version = version;
        this.enabled = enabled;
        this.sendTiming = sendTiming;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        // Both booleans are written as 1 or 0 and read back as true for any nonzero int.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(sendTiming ? 1 : 0);
        dest.writeInt(batchPeriodMillis);
        dest.writeInt(maxMethodInvocationsInBatch);
    }

    public static final Creator<RootTelemetryConfiguration> CREATOR = new Creator<RootTelemetryConfiguration>() {
        @Override
        public RootTelemetryConfiguration createFromParcel(Parcel in) {
            // Reads in write order: version, enabled, sendTiming, batch period, batch size.
            return new RootTelemetryConfiguration(in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readInt(), in.readInt());
        }

        @Override
        public RootTelemetryConfiguration[] newArray(int size) {
            return new RootTelemetryConfiguration[size];
        }
    };
}
