/*
 * Holds the ApiManager whose client SignOutRunnable disconnects after a sign-out.
 */
package api.connection;

import play.services.client.BaseClient;

public final class SignOutCallback implements BaseClient.SignOutCallbacks {

    public final ApiManager client;

    public SignOutCallback(ApiManager client) {
        this.client = client;
    }
}
