/*
 * Client state used while connected: calls run at once on their registered client, a suspension or
 * disconnect moves the StateManager to the failed state, and a dead binder during a call is
 * handled by dispatching a StopTask. begin, connect, onConnected and onFailure do nothing in this
 * state.
 */
package api.connection;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.Objects;

import common.ConnectionResult;
import play.services.client.Preconditions;
import results.Result;

public final class ConnectedState implements ClientState {

    public final StateManager client;

    public ConnectedState(StateManager StateManager) {
        this.client = StateManager;
    }

    @Override
    public final void begin() {
    }

    @Override
    public final boolean disconnect() {
        // Fails with NullPointerException when no apiClient is attached, before any state change.
        Objects.requireNonNull(this.client.apiClient);
        this.client.setStateFailed(null);
        return true;
    }

    @Override
    public final void connect() {

    }

    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T t) {
        try {
            PendingResultRegistry pendingResultRegistry = this.client.apiClient.unconsumedApiCalls;
            // The call is registered as unconsumed and given the registry's result holder before
            // it runs, so it stays tracked even if running it fails below.
            pendingResultRegistry.pendingResults.add(t);

            t.setResultHolder(pendingResultRegistry.resultHolder);

            Api.Client apiClient = this.client.apiClient.clientMap.get(t.clientKey);

            // A clientKey with no entry in clientMap throws here, outside the DeadObjectException
            // handler, so the error reaches the caller after the call was already registered.
            Preconditions.checkNotNull(apiClient, "Appropriate Api was not requested.");
            // The call runs if the client reports true from isConnected(), or if no failure is
            // recorded for its key. Otherwise it fails with status 17.
            if (apiClient.isConnected() || !this.client.failedConnections.containsKey(t.clientKey)) {
                t.run((A) apiClient);
            } else {
                t.setFailedResult(new Status(17, null));
            }
        } catch (DeadObjectException e) {
            // A dead binder does not fail this call directly; the StopTask moves the manager to
            // the failed state and reports a suspension, and t is still returned.
            this.client.dispatchTask(new StopTask(ConnectedState.this, ConnectedState.this));
        }
        return t;
    }

    @Override
    public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T t) {
        // There is no queue in this state, so enqueuing just executes.
        this.execute(t);
        return t;
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // The state changes before callbacks hear of the suspension, so a callback already sees
        // the failed state.
        this.client.setStateFailed(null);
        this.client.clientCallbacks.onConnectionSuspended(cause, false);
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult, Api<?> api, boolean isOptional) {
    }
}
