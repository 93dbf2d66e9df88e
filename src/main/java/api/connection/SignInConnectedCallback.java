/*
 * Connection callback that waits for the client held in clientRef to connect. Then it clears the
 * default account through that client and reports to callbackHolder, passing true to
 * clearDefaultAccountWith. Suspension is ignored.
 */
package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SignInConnectedCallback implements ConnectionCallbacks {
    public final GoogleApiClientImpl apiClient;
    public final AtomicReference clientRef;
    public final StatusPendingResult callbackHolder;

    public SignInConnectedCallback(GoogleApiClientImpl apiClient, AtomicReference clientRef, StatusPendingResult callbackHolder) {
        this.apiClient = apiClient;
        this.clientRef = clientRef;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        GoogleApiClient googleApiClient = (GoogleApiClient) clientRef.get();
        // clientRef must be filled before the connection completes; an empty reference fails
        // requireNonNull.
        Objects.requireNonNull(googleApiClient, "null reference");
        apiClient.clearDefaultAccountWith(googleApiClient, callbackHolder, true);
    }

    @Override
    public final void onConnectionSuspended(int reason) {
    }
}
