package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

import common.ConnectionResult;
import play.services.client.Preconditions;

/**
 * Passes connection events from a client on to the attached failure callbacks, adding the api and
 * autoManage flag to failures.
 */
public final class ConnectionForwarder implements ConnectionCallbacks, OnConnectionFailedListener {
    public final Api<?> api;
    public final boolean autoManage;
    public ConnectionFailureCallbacks callbacks;

    public ConnectionForwarder(Api<?> api, boolean autoManage) {
        this.api = api;
        this.autoManage = autoManage;
    }

    /**
     * Every forwarded event goes through here, so an event arriving before callbacks is set throws
     * instead of being dropped.
     */
    public final ConnectionFailureCallbacks requireCallbacks() {
        Preconditions.checkNotNull(
            callbacks,
            "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");

        return callbacks;
    }

    @Override
    public final void r(Bundle connectionHint) {
        requireCallbacks().r(connectionHint);
    }

    @Override
    public final void t(int cause) {
        requireCallbacks().t(cause);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        requireCallbacks().onFailure(result, api, autoManage);
    }
}
