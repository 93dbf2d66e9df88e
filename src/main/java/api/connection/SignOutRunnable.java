/*
 * Disconnects the owner's API client, giving as the reason its runtime class name followed by "
 * disconnecting because it was signed out."
 */
package api.connection;

import com.google.android.gms.common.api.Api;

public final class SignOutRunnable implements Runnable {

    public final SignOutCallback owner;

    public SignOutRunnable(SignOutCallback owner) {
        this.owner = owner;
    }

    public final void run() {
        Api.Client client = this.owner.client.client;
        client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
    }
}
