package callbacks;

import api.connection.CompositeSignInClient;

/**
 * Lets ClientEvents ask whether the composite client is connected.
 */
public final class ConnectionCallbackAdapter {
    public final CompositeSignInClient client;

    public ConnectionCallbackAdapter(CompositeSignInClient client) {
        this.client = client;
    }

    public final boolean isConnected() {
        return this.client.isClientConnected();
    }
}
