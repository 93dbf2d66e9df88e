/*
 * Passes sign-in responses to the connection manager by dispatching a ResolveAccountTask through
 * the shared state.
 */
package api.connection;

import java.lang.ref.WeakReference;

import app.parcel.SignInResponse;
import signinservice.SignInServiceCallbacks;

/**
 * Callbacks that are passed to the SignInClient.
 */
public final class SignInCallbackHandler extends SignInServiceCallbacks {
    /**
     * A weak reference, so a response that arrives after the manager has been collected is
     * dropped.
     */
    public final WeakReference<ConnectionManager> managerRef;

    public SignInCallbackHandler(ConnectionManager connectionManager) {
        this.managerRef = new WeakReference<ConnectionManager>(connectionManager);
    }

    @Override
    public final void onSignInComplete(SignInResponse response) {
        ConnectionManager connector = managerRef.get();
        if (connector == null) {
            return;
        }

        // The manager serves both as the task's state and as its connector.
        connector.sharedState.dispatchTask(new ResolveAccountTask(connector, connector, response));
    }
}
