/*
 * Receives one client's connection progress and sign-in failure for a single API key. onComplete
 * posts a ResultRunnable to the manager's handler, so the result is handled on that handler's
 * thread. onSignInFailed looks up the ApiManager registered under the same key and checks that it
 * runs on that handler's thread. It then disconnects the client with a reason and reports the
 * failure.
 */
package api.connection;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import common.ConnectionResult;
import play.services.client.BaseClient;
import play.services.client.IAccountAccessor;
import play.services.client.Preconditions;

import java.util.Set;

/**
 * Callbacks exposed to Api clients.
 */
public final class ApiClientCallbacks implements BaseClient.ConnectionProgressCallback, Marker {
    public final Api.Client client;
    public final ApiKey<?> api;
    public final GoogleApiManager manager;
    /**
     * Set to null, null and false by the constructor; nothing in this class changes them
     * afterwards.
     */
    public IAccountAccessor accountAccessor;
    public Set<Scope> scopes;
    public boolean connected;

    public ApiClientCallbacks(GoogleApiManager manager, Api.Client client, ApiKey api) {
        this.manager = manager;
        this.accountAccessor = null;
        this.scopes = null;
        this.connected = false;
        this.client = client;
        this.api = api;
    }

    @Override
    public final void onComplete(ConnectionResult connectionResult) {
        this.manager.handler.post(new ResultRunnable(this, connectionResult));
    }

    public final void onSignInFailed(ConnectionResult connectionResult) {
        // When no ApiManager is registered for this key, nothing is disconnected or reported.
        ApiManager<?> apiManager = (ApiManager<?>) this.manager.apiClients.get(this.api);
        if (apiManager != null) {
            Preconditions.checkHandlerThread(apiManager.manager.handler);
            Api.Client client = apiManager.client;
            String obj = client.getClass().getName();
            String valueOf = String.valueOf(connectionResult);
            // The capacity is both string lengths plus 25 for the fixed text ("onSignInFailed for
            // " is 19 characters, " with " is 6); a null result is appended as "null".
            StringBuilder sb = new StringBuilder(
                    obj.length() + 25 + valueOf.length());
            sb.append("onSignInFailed for ");
            sb.append(obj);
            sb.append(" with ");
            sb.append(valueOf);
            client.disconnect(sb.toString());
            apiManager.handleFailure(connectionResult, null);
        }
    }
}
