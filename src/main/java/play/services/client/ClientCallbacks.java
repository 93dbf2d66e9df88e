/*
 * Wraps an OnConnectionFailedListener, which ConnectionCallbackAdapter unwraps to report failed
 * connections.
 */
package play.services.client;

import api.connection.OnConnectionFailedListener;

public final class ClientCallbacks implements BaseClient.ConnectionFailedListener {
    public final OnConnectionFailedListener listener;

    public ClientCallbacks(OnConnectionFailedListener listener) {
        this.listener = listener;
    }
}
