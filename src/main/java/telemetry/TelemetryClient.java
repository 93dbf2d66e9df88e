/*
 * Delivers one TelemetryData batch per send call to the Play services telemetry service. send
 * binds with a package-restricted intent. When the connection arrives, it writes the interface
 * token, a presence marker and the batch, fires a one-way transaction and unbinds in the same
 * callback. If binding fails, the connection is unbound at once and the batch is lost.
 */
package telemetry;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import play.services.client.TelemetryData;

/**
 * Sends telemetry batches to the Google Play services telemetry service (IClientTelemetryService):
 * each send binds, hands over the batch as the one-way log call (transaction 1) and unbinds.
 * A batch that cannot be delivered is dropped.
 */
public final class TelemetryClient {
    public static final String ACTION = "com.google.android.gms.common.telemetry.service.START";
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public final Context context;

    public TelemetryClient(Context context) {
        // Keeps the application context rather than the context passed in, so the binding is not
        // tied to that caller's lifetime.
        this.context = context.getApplicationContext();
    }

    public void send(final TelemetryData data) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (binder != null) {
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // The 1 marks a non-null parcelable ahead of the batch, the usual AIDL
                        // layout for a parcelable argument.
                        parcel.writeInt(1);
                        data.writeToParcel(parcel, 0);
                        // FLAG_ONEWAY with a null reply parcel, so transact returns without
                        // waiting for the service.
                        binder.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                    } catch (RemoteException e) {
                        Log.w("TelemetryClient", "Telemetry batch not delivered", e);
                    } finally {
                        parcel.recycle();
                    }
                }
                // Unbinds even when the binder is null, so the connection is released after every
                // attempt.
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(new Intent(ACTION).setPackage("com.google.android.gms"), connection, Context.BIND_AUTO_CREATE)) {
            Log.w("TelemetryClient", "Telemetry service not available, batch dropped");
            // bindService can return false and still hold the connection, so it is unbound here as
            // well.
            context.unbindService(connection);
        }
    }
}
