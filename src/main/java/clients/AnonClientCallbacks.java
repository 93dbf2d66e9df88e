/*
 * Feeds the anon half's connection events into the shared CompositeClient. Each callback takes the
 * owner's lock, records this half's outcome and then calls CompositeClient.dispatchCallbacks. A
 * suspension is coordinated through the shared owner.reconnecting flag. If the flag is clear, this
 * callback sets it and suspends the auth half as well. If the flag is already set, this callback
 * clears it and reports the failure through CompositeClient.onFailure.
 */
package clients;

import android.os.Bundle;

import api.connection.CompositeClient;
import api.connection.ConnectionStateListener;
import common.ConnectionResult;

/**
 * Callbacks of CompositeClient's anonClient half; CompositeClient keeps this half's outcome in
 * anonResult (AuthClientCallbacks is the other half's twin).
 */
public final class AnonClientCallbacks implements ConnectionStateListener {
    public final CompositeClient owner;

    public AnonClientCallbacks(CompositeClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Bundle bundle) {
        this.owner.lock.lock();
        try {
            // Of the two halves, only this one stores the connection bundle. It is saved before
            // dispatch so that dispatchCallbacks can see it.
            this.owner.savedBundle = bundle;
            this.owner.anonResult = ConnectionResult.RESULT_SUCCESS;
            CompositeClient.dispatchCallbacks(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onFailure(ConnectionResult result) {
        this.owner.lock.lock();
        try {
            this.owner.anonResult = result;
            CompositeClient.dispatchCallbacks(this.owner);
        } finally {
            this.owner.lock.unlock();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause, boolean wantsClientDisconnect) {
        this.owner.lock.lock();
        try {
            // A set flag means the other half already started the shared suspension. Clearing it
            // here resets the flag before the failure is reported.
            if (this.owner.reconnecting) {
                this.owner.reconnecting = false;
                CompositeClient.onFailure(this.owner, cause, wantsClientDisconnect);
            } else {
                this.owner.reconnecting = true;
                this.owner.authClient.onConnectionSuspended(cause);
            }
        } finally {
            this.owner.lock.unlock();
        }
    }
}
