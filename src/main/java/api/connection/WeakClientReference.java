package api.connection;

import androidx.fragment.app.PlayServicesUpdatedCallback;

import java.lang.ref.WeakReference;

/**
 * Fragment-side hook that resumes the client only while it is still reachable.
 */
public final class WeakClientReference extends PlayServicesUpdatedCallback {
    public final WeakReference<CompositeSignInClient> clientRef;

    public WeakClientReference(CompositeSignInClient client) {
        this.clientRef = new WeakReference<CompositeSignInClient>(client);
    }

    @Override
    public final void onPlayServicesUpdated() {
        CompositeSignInClient client = (CompositeSignInClient) clientRef.get();
        // The client may already be collected, and then nothing is done.
        if (client == null) {
            return;
        }
        CompositeSignInClient.resumeIfResuming(client);
    }
}
