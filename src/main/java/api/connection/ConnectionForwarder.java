/*
 * Every event goes through requireCallbacks, so callbacks must be attached before the client
 * connects. Otherwise each event fails the not-null check.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

import common.ConnectionResult;
import play.services.client.Preconditions;

/**
 * Passes connection events from a client on to the attached failure callbacks, adding the api and
 * its isOptional flag to failures.
 */
public final class ConnectionForwarder implements ConnectionCallbacks, OnConnectionFailedListener {
    public final Api<?> api;
    public final boolean isOptional;
    /**
     * Left null by the constructor and assigned later. Many forwarders can share one callbacks
     * object, which tells failures apart by the api passed with them.
     */
    public ConnectionFailureCallbacks callbacks;

    public ConnectionForwarder(Api<?> api, boolean isOptional) {
        this.api = api;
        this.isOptional = isOptional;
    }

    /**
     * Fails the not-null check with the attach message when no callbacks have been set.
     */
    public final ConnectionFailureCallbacks requireCallbacks() {
        Preconditions.checkNotNull(
            callbacks,
            "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");

        return callbacks;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        requireCallbacks().onConnected(connectionHint);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        requireCallbacks().onConnectionSuspended(cause);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        requireCallbacks().onFailure(result, api, isOptional);
    }
}
