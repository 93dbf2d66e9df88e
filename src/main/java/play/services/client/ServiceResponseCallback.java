/*
 * The binder the broker calls back on for one getService request. onTransact unmarshals the
 * status, the service binder and an optional trailing parcelable. onPostInitComplete then wraps
 * them in a PostInitCallback and posts it tagged with this request's attempt. The client reference
 * is cleared after the first answer, so a second answer throws at the null check and posts
 * nothing.
 */
package play.services.client;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import service.RootTelemetryConfigManager;

/**
 * The callback binder (IGmsCallbacks) the broker answers getService on. Transaction 1 is
 * onPostInitComplete(status, service, bundle); transaction 3 adds the ServiceResponse first.
 * Each answer is posted to the client's handler as message 1 of its connection attempt.
 */
public final class ServiceResponseCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsCallbacks";

    public BaseClient<?> client;
    public final int attempt;

    public ServiceResponseCallback(BaseClient<?> client, int attempt) {
        this.client = client;
        this.attempt = attempt;
        // This sets the descriptor the binder reports; with a null owner, queryLocalInterface
        // returns null.
        attachInterface(null, DESCRIPTOR);
    }

    public final void onPostInitComplete(int status, IBinder service, Bundle bundle) {
        Preconditions.checkNotNull(client, "onPostInitComplete can be called only once per call to getRemoteService");
        // The holder is built here, on the binder thread, so it is already in
        // connectionProgressCallbacks before the handler sees the message.
        client.handler.sendMessage(client.handler.obtainMessage(1, attempt, -1, new PostInitCallback(client, status, service, bundle)));
        // Cleared so that any further answer fails the check above.
        client = null;
    }

    public final void onPostInitCompleteWithResponse(int status, IBinder service, ServiceResponse response) {
        Preconditions.checkNotNull(client, "onPostInitCompleteWithConnectionInfo can be called only once per call to getRemoteService");
        Preconditions.checkNotNull(response);
        // Stored before the message is posted, so it is in place when the holder is delivered.
        client.serviceResponse = response;
        if (response.telemetryConfiguration != null) {
            RootTelemetryConfigManager.getInstance().setConfig(response.telemetryConfiguration.root);
        }
        // No bundle is passed, so a failure reported this way carries no resolution PendingIntent.
        onPostInitComplete(status, service, null);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes, including interface queries, fall through to Binder's default handling.
        if (code != 1 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        // Binder throws SecurityException here when the interface token written by the caller does
        // not match.
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        IBinder service = data.readStrongBinder();
        // A nonzero int marks the trailing parcelable as present and zero gives null; for
        // transaction 3, a null response makes checkNotNull throw NullPointerException.
        if (code == 1) {
            onPostInitComplete(status, service, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
        } else {
            onPostInitCompleteWithResponse(status, service, data.readInt() != 0 ? ServiceResponse.CREATOR.createFromParcel(data) : null);
        }
        // reply is null for one-way calls, and then nothing is written back.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
