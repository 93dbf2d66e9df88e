package api.connection;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * When the connection is established, clears the default account through the client held in
 * clientRef.
 */
public final class SignInConnectedCallback implements ConnectionCallbacks {
    public final GoogleApiClientImpl coordinator;
    public final AtomicReference clientRef;
    public final StatusPendingResult callbackHolder;

    public SignInConnectedCallback(GoogleApiClientImpl coordinator, AtomicReference clientRef, StatusPendingResult callbackHolder) {
        this.coordinator = coordinator;
        this.clientRef = clientRef;
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        GoogleApiClientImpl coordinator = this.coordinator;
        GoogleApiClient googleApiClient = (GoogleApiClient) clientRef.get();
        // clientRef must already be set by the time the connection callback fires.
        Objects.requireNonNull(googleApiClient, "null reference");
        coordinator.clearDefaultAccountWith(googleApiClient, callbackHolder, true);
    }

    @Override
    public final void onConnectionSuspended(int reason) {
    }
}
