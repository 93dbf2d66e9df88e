package callbacks;

import api.connection.GoogleApiClientImpl;

/**
 * Lets ClientEvents ask whether the composite client is connected.
 */
public final class ConnectionCallbackAdapter {
    public final GoogleApiClientImpl client;

    public ConnectionCallbackAdapter(GoogleApiClientImpl client) {
        this.client = client;
    }

    public final boolean isConnected() {
        // Reads the client's state at call time; nothing is cached here.
        return this.client.isClientConnected();
    }
}
