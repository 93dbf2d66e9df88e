/*
 * Applies a client's connection result on the handler thread: it finds the ApiManager for the
 * callbacks' api key, sends a failure to handleFailure, and on success marks the callbacks
 * connected and asks the client for its remote service.
 */
package api.connection;

import common.ConnectionResult;

/** A client's connection outcome, handled on GoogleApiManager's handler thread. */
public final class ResultRunnable implements Runnable {
    public final ApiClientCallbacks callbacks;
    public final ConnectionResult result;

    public ResultRunnable(ApiClientCallbacks callbacks, ConnectionResult result) {
        this.callbacks = callbacks;
        this.result = result;
    }

    @Override
    public final void run() {
        ApiManager<?> apiManager = (ApiManager<?>) callbacks.manager.apiClients.get(callbacks.api);
        // With no manager registered for this api key, the result is dropped.
        if (apiManager == null) {
            return;
        }
        if (!result.isSuccess()) {
            apiManager.handleFailure(result, null);
            return;
        }
        callbacks.connected = true;
        // Clients without sign-in fetch the service with no account and their connectionless
        // scopes; sign-in clients fetch it only once an account accessor and scopes are both set.
        if (!callbacks.client.requiresSignIn()) {
            callbacks.client.getRemoteService(null, callbacks.client.getScopesForConnectionlessNonSignIn());
        } else if (callbacks.accountAccessor != null && callbacks.scopes != null) {
            callbacks.client.getRemoteService(callbacks.accountAccessor, callbacks.scopes);
        }
    }
}
