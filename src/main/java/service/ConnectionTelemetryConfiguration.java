/*
 * Immutable per-connection telemetry settings that cross process boundaries as a Parcelable. It
 * nests the app-wide RootTelemetryConfiguration and adds its own switches, key lists and log
 * limit. writeToParcel and CREATOR mirror each other field by field, so a change to one must be
 * made to the other in the same position.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-connection telemetry settings the host returns with a service: which method keys are
 * reported (allow list, else deny list), how many calls are logged, and whether timing is sent.
 */
public final class ConnectionTelemetryConfiguration implements Parcelable {
    public final RootTelemetryConfiguration root;
    public final boolean enabled;
    public final boolean sendTiming;
    public final int[] allowlist;
    public final int maxMethodInvocationsLogged;
    public final int[] denylist;

    public ConnectionTelemetryConfiguration(RootTelemetryConfiguration root, boolean enabled, boolean sendTiming, int[] allowlist, int maxMethodInvocationsLogged, int[] denylist) {
        this.root = root;
        this.enabled = enabled;
        this.sendTiming = sendTiming;
        this.allowlist = allowlist;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
        this.denylist = denylist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedObject writes a presence flag before the object, so root may be null and comes
        // back null from readTypedObject.
        dest.writeTypedObject(root, flags);
        // Booleans cross as the ints 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(sendTiming ? 1 : 0);
        // A null array is written as length -1 and createIntArray returns null for it, so either
        // list may be absent.
        dest.writeIntArray(allowlist);
        dest.writeInt(maxMethodInvocationsLogged);
        dest.writeIntArray(denylist);
    }

    public static final Creator<ConnectionTelemetryConfiguration> CREATOR = new Creator<ConnectionTelemetryConfiguration>() {
        @Override
        public ConnectionTelemetryConfiguration createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, which keeps the reads in the same
            // order as the writes.
            return new ConnectionTelemetryConfiguration(in.readTypedObject(RootTelemetryConfiguration.CREATOR), in.readInt() != 0,
                    in.readInt() != 0, in.createIntArray(), in.readInt(), in.createIntArray());
        }

        @Override
        public ConnectionTelemetryConfiguration[] newArray(int size) {
            return new ConnectionTelemetryConfiguration[size];
        }
    };
}
