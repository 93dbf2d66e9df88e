package api.connection;

import androidx.fragment.app.s_2;

import java.lang.ref.WeakReference;

/**
 * Fragment-side hook that resumes the client only while it is still reachable.
 */
public final class WeakClientReference extends s_2 {
    public final WeakReference<CompositeSignInClient> clientRef;

    public WeakClientReference(CompositeSignInClient client) {
        this.clientRef = new WeakReference<CompositeSignInClient>(client);
    }

    @Override
    public final void n() {
        CompositeSignInClient client = (CompositeSignInClient) clientRef.get();
        // The client may already be collected, and then nothing is done.
        if (client == null) {
            return;
        }
        CompositeSignInClient.resumeIfResuming(client);
    }
}
