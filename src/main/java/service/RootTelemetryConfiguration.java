package service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app-wide telemetry settings Google Play services hands out: whether call telemetry and its
 * timing are on, the batch period (ms) and the batch size.
 */
public final class RootTelemetryConfiguration implements Parcelable {
    public final int requestCode;
    public final boolean enabled;
    public final boolean sendTiming;
    public final int delayMillis;
    public final int mode;

    public RootTelemetryConfiguration(int requestCode, boolean enabled, boolean sendTiming, int delayMillis, int mode) {
        this.requestCode = requestCode;
        this.enabled = enabled;
        this.sendTiming = sendTiming;
        this.delayMillis = delayMillis;
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(sendTiming ? 1 : 0);
        dest.writeInt(delayMillis);
        dest.writeInt(mode);
    }

    public static final Creator<RootTelemetryConfiguration> CREATOR = new Creator<RootTelemetryConfiguration>() {
        @Override
        public RootTelemetryConfiguration createFromParcel(Parcel in) {
            return new RootTelemetryConfiguration(in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readInt(), in.readInt());
        }

        @Override
        public RootTelemetryConfiguration[] newArray(int size) {
            return new RootTelemetryConfiguration[size];
        }
    };
}
