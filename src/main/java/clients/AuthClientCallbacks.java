/*
 * Feeds the auth half's connection events into the shared CompositeClient under its lock,
 * mirroring AnonClientCallbacks with the halves swapped. onComplete records success but keeps no
 * bundle, so owner.savedBundle only ever holds the anon half's bundle. On suspension, a clear
 * reconnecting flag means: set it and suspend anonClient too. A set flag means: clear it and
 * report the failure.
 */
package clients;

import android.os.Bundle;

import api.connection.CompositeClient;
import api.connection.ConnectionStateListener;
import common.ConnectionResult;

/**
 * Callbacks of CompositeClient's authClient half (twin of AnonClientCallbacks); CompositeClient
 * keeps this half's outcome in authResult.
 */
public final class AuthClientCallbacks implements ConnectionStateListener {
    public final CompositeClient owner;

    public AuthClientCallbacks(CompositeClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        this.owner.lock.lock();
        try {
            this.owner.authResult = ConnectionResult.RESULT_SUCCESS;
            CompositeClient.dispatchCallbacks(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onFailure(ConnectionResult result) {
        this.owner.lock.lock();
        try {
            this.owner.authResult = result;
            CompositeClient.dispatchCallbacks(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean wantsClientDisconnect) {
        this.owner.lock.lock();
        try {
            // The same flag handshake as the anon half. Whichever half is suspended second turns
            // the suspension into a failure.
            if (this.owner.reconnecting) {
                this.owner.reconnecting = false;
                CompositeClient.onFailure(this.owner, cause, wantsClientDisconnect);
            } else {
                this.owner.reconnecting = true;
                this.owner.anonClient.onConnectionSuspended(cause);
            }
        } finally {
            this.owner.lock.unlock();
        }
    }
}
