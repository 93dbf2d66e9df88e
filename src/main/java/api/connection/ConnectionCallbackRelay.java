package api.connection;

import android.os.Bundle;

import common.ConnectionResult;
import signin.SignInClient;

import java.util.Objects;

/**
 * Relays the connection callbacks of the sign-in client to the manager.
 */
public final class ConnectionCallbackRelay implements ConnectionCallbacks, OnConnectionFailedListener {
    public final ConnectionManager manager;

    public ConnectionCallbackRelay(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        ConnectionManager connectionManager = this.manager;

        // Client settings and the sign-in client must already exist; they are only created when
        // begin() found clients that need sign-in.
        Objects.requireNonNull(connectionManager.clientSettings, "null reference");
        SignInClient signInClient = connectionManager.signInClient;
        Objects.requireNonNull(signInClient, "null reference");

        // Once connected, sign-in responses reach the manager through SignInCallbackHandler.
        signInClient.signIn(new SignInCallbackHandler(connectionManager));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        return;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ConnectionManager connectionManager = this.manager;
        // These manager methods expect its lock, so the lock is taken here and released in finally
        // even if they throw.
        connectionManager.lock.lock();
        try {
            // Sign-in failed, but we can continue without the account
            boolean signInFailedButContinue = connectionManager.allowAutoSignIn && !connectionResult.hasResolution();
            if (signInFailedButContinue) {
                connectionManager.clearPendingClients();
                connectionManager.connectNextClient();
            } else {
                connectionManager.abortConnection(connectionResult);
            }
        } finally {
            connectionManager.lock.unlock();
        }
    }
}
