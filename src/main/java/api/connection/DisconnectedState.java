/*
 * Client state for a disconnected client. begin disconnects every api client, and connect swaps in
 * a ConnectionManager and starts it under the state lock. enqueue keeps calls on the work queue
 * for later, while execute refuses with an IllegalStateException. Connection events are ignored in
 * this state.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.Collections;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import common.ConnectionResult;
import results.Result;

public final class DisconnectedState implements ClientState {

    /**
     * The checker annotation lets the manager be passed in before it is fully initialized.
     */
    @NotOnlyInitialized
    public final StateManager client;

    public DisconnectedState(StateManager client) {
        this.client = client;
    }

    @Override
    public final void begin() {
        for (Api.Client client : client.clients.values()) {
            client.disconnect();
        }
        // Resets the required scopes to an empty set after every client has been disconnected.
        client.apiClient.requiredScopes = Collections.emptySet();
    }

    @Override
    public final void connect() {
        client.stateLock.lock();
        try {
            // The new state is installed and begun before signalAll, so threads waiting on
            // stateCondition wake to find the ConnectionManager in place.
            client.state = new ConnectionManager(client, client.clientSettings, client.isOptionalMap,
                client.apiAvailability, client.clientBuilder, client.stateLock, client.clientContext);
            client.state.begin();
            client.stateCondition.signalAll();
        } finally {
            // Released in finally, so the lock is freed even if begin throws.
            client.stateLock.unlock();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onFailure(ConnectionResult result, Api<?> api, boolean isOptional) {
    }

    @Override
    public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T impl) {
        // Calls made while disconnected wait in the work queue and are returned unchanged to the
        // caller.
        client.apiClient.workQueue.add(impl);
        return impl;
    }

    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T impl) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /**
     * Nothing to disconnect; true lets the manager drop its recorded results.
     */
    @Override
    public final boolean disconnect() {
        return true;
    }
}
