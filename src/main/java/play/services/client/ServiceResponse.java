/*
 * Carries the extra part of the broker's answer besides the service binder.
 * ServiceResponseCallback reads it from transaction 3 and stores it on the client. When a
 * telemetry configuration is present, its root part is handed to RootTelemetryConfigManager. Both
 * fields are written and read in the same order.
 */
package play.services.client;

import android.os.Parcel;
import android.os.Parcelable;

import common.Feature;
import service.ConnectionTelemetryConfiguration;

/** What the host returns with a service besides its binder: the features it offers and its telemetry settings. */
public final class ServiceResponse implements Parcelable {
    public final Feature[] availableFeatures;
    public final ConnectionTelemetryConfiguration telemetryConfiguration;

    public ServiceResponse(Feature[] availableFeatures, ConnectionTelemetryConfiguration telemetryConfiguration) {
        this.availableFeatures = availableFeatures;
        this.telemetryConfiguration = telemetryConfiguration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed arrays and typed objects both mark absence, so null features or a null
        // configuration read back as null.
        dest.writeTypedArray(availableFeatures, flags);
        dest.writeTypedObject(telemetryConfiguration, flags);
    }

    public static final Creator<ServiceResponse> CREATOR = new Creator<ServiceResponse>() {
        @Override
        public ServiceResponse createFromParcel(Parcel in) {
            return new ServiceResponse(in.createTypedArray(Feature.CREATOR), in.readTypedObject(ConnectionTelemetryConfiguration.CREATOR));
        }

        @Override
        public ServiceResponse[] newArray(int size) {
            return new ServiceResponse[size];
        }
    };
}
