package api.connection;

import com.google.android.gms.common.api.Api;

import java.util.HashMap;
import java.util.Map;

import common.ConnectionResult;

/**
 * Step 0 of a connection: checks Play services availability, starts the sign-in client if one is
 * needed, then connects every client with its binding listener.
 */
public final class ClientConnectTask extends ManagerTask {
    public final HashMap<Api.Client, ServiceBindingListener> listeners;

    public ClientConnectTask(ConnectionManager manager, HashMap<Api.Client, ServiceBindingListener> listeners) {
        super(manager);
        this.listeners = listeners;
    }

    @Override
    public final void runLocked() {
        // Any nonzero availability code dispatches a ConnectionErrorTask and connects no client at
        // all.
        int code = this.manager.apiAvailability.checkAvailability(this.manager.context);
        if (code != 0) {
            this.manager.sharedState.dispatchTask(new ConnectionErrorTask(this.manager, this.manager, new ConnectionResult(code, null, null)));
            return;
        }
        // The sign-in client, when present, connects before every other client.
        if (this.manager.signInClient != null) {
            this.manager.signInClient.connect();
        }
        for (Map.Entry<Api.Client, ServiceBindingListener> entry : this.listeners.entrySet()) {
            entry.getKey().connect(entry.getValue());
        }
    }
}
