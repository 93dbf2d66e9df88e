/*
 * Decides how a connection attempt ends once the broker has answered, running on the client's
 * handler as message 1. For status 0, connectService checks and wraps the returned binder, and any
 * failure there ends the attempt with status 8. A nonzero status takes its resolution
 * PendingIntent, if any, from the bundle.
 */
package play.services.client;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import common.ConnectionResult;

/**
 * The broker's answer to getService. Status 0 with a binder of the client's own descriptor
 * connects (state 4); anything else ends the attempt (state 1) and tells the failure listener.
 */
public final class PostInitCallback extends CallbackHolder<Boolean> {
    public final int status;
    public final IBinder service;
    public final Bundle bundle;

    public PostInitCallback(BaseClient<?> client, int status, IBinder service, Bundle bundle) {
        // Boolean.TRUE is only a non-null listener, so deliver calls onDeliver until unregister
        // clears it.
        super(client, Boolean.TRUE);
        this.status = status;
        this.service = service;
        this.bundle = bundle;
    }

    @Override
    public final void onDeliver(Boolean listener) {
        if (status == 0) {
            if (!connectService()) {
                client.setState(1, null);
                fail(new ConnectionResult(8, null, null));
            }
            return;
        }
        client.setState(1, null);
        PendingIntent resolution = bundle == null ? null : (PendingIntent) bundle.getParcelable("pendingIntent");
        fail(new ConnectionResult(status, resolution, null));
    }

    private boolean connectService() {
        String descriptor;
        try {
            // A null service binder throws NullPointerException here and is treated like a dead
            // one.
            descriptor = service.getInterfaceDescriptor();
        } catch (RemoteException | NullPointerException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
        // The binder must report the descriptor this client expects; on a mismatch the attempt
        // fails and the binder is not wrapped.
        if (!client.getServiceDescriptor().equals(descriptor)) {
            Log.w("GmsClient", "service descriptor mismatch: " + client.getServiceDescriptor() + " vs. " + descriptor);
            return false;
        }
        IInterface serviceInterface = client.createServiceInterface(service);
        // The move to state 4 succeeds only from state 2 or 3; from any other state the answer
        // counts as a failure.
        if (serviceInterface == null || !(BaseClient.compareAndSetState(client, 2, 4, serviceInterface)
                || BaseClient.compareAndSetState(client, 3, 4, serviceInterface))) {
            return false;
        }
        // Cleared so that a later reportFailure does not reuse the result of an earlier failure.
        client.lastConnectionResult = null;
        if (client.connectionCallbacks != null) {
            client.connectionCallbacks.onConnected(null);
        }
        return true;
    }

    /**
     * The failure is recorded whether or not a failure listener is set; the listener is reached
     * through the ClientCallbacks wrapper.
     */
    private void fail(ConnectionResult result) {
        if (client.connectionFailedListener != null) {
            ((ClientCallbacks) client.connectionFailedListener).listener.onConnectionFailed(result);
        }
        client.recordFailure(result);
    }
}
