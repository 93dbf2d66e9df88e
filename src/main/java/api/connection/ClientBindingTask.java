/*
 * Runs as a ManagerTask step under the manager's lock. It builds the scope set the owning api
 * client requires, stores that set on the api client, then asks each listed client for its remote
 * service with the manager's account accessor and that set.
 */
package api.connection;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import play.services.client.ApiOptions;
import play.services.client.ClientSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Passes the account accessor and the required scopes to each pending client.
 */
public final class ClientBindingTask extends ManagerTask {
    public final ConnectionManager connectionManager;
    public final ArrayList<Api.Client> clients;

    public ClientBindingTask(ConnectionManager manager, ArrayList<Api.Client> clients) {
        super(manager);
        this.connectionManager = manager;
        this.clients = clients;
    }

    @Override
    public final void runLocked() {
        ConnectionManager manager = this.connectionManager;
        GoogleApiClientImpl apiClient = manager.sharedState.apiClient;
        ClientSettings clientSettings = manager.clientSettings;
        Set<Scope> requiredScopes;
        if (clientSettings == null) {
            requiredScopes = Collections.emptySet();
        } else {
            // The copy lets scopes be added below without changing clientSettings.requiredScopes;
            // for example, settings scopes {a}, API X without a result giving {b}, and API Y with
            // a result give {a, b}.
            requiredScopes = new HashSet<Scope>(clientSettings.requiredScopes);
            Map<Api<?>, ApiOptions> optionsByApi = manager.clientSettings.optionsByApi;
            // Only APIs with no result recorded in failedConnections add scopes; APIs that already
            // have a result are skipped.
            for (Api<?> api : optionsByApi.keySet()) {
                if (!manager.sharedState.failedConnections.containsKey(api.clientKey)) {
                    Objects.requireNonNull(optionsByApi.get(api));
                    requiredScopes.addAll(optionsByApi.get(api).scopes);
                }
            }
        }
        apiClient.requiredScopes = requiredScopes;

        // The size is read once, and each client reads the scope set back from the api client, so
        // every client gets the set stored above.
        for (int i = 0, size = this.clients.size() ; i < size ; i++) {
            Api.Client connectionClient = this.clients.get(i);
            ConnectionManager manager1 = connectionManager;
            connectionClient.getRemoteService(manager1.accountAccessor, manager1.sharedState.apiClient.requiredScopes);
        }
    }
}
