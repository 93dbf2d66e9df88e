package api.connection;

import java.lang.ref.WeakReference;

/**
 * Play services update callback that resumes the client only while it is still reachable.
 */
public final class WeakClientReference extends PlayServicesUpdatedCallback {
    public final WeakReference<GoogleApiClientImpl> clientRef;

    public WeakClientReference(GoogleApiClientImpl client) {
        this.clientRef = new WeakReference<GoogleApiClientImpl>(client);
    }

    @Override
    public final void onPlayServicesUpdated() {
        GoogleApiClientImpl client = clientRef.get();
        // The client may already be collected, and then nothing is done.
        if (client == null) {
            return;
        }
        GoogleApiClientImpl.resumeIfResuming(client);
    }
}
