/*
 * Receives the outcome of binding one API's service and feeds it into the owning
 * ConnectionManager's connection sequence: a failed result is recorded with the API and its
 * optional flag, and once every connection is done the next client is connected. This runs under
 * the manager's lock and only on the apiClient's looper thread.
 */
package api.connection;

import android.os.Looper;

import com.google.android.gms.common.api.Api;

import java.lang.ref.WeakReference;

import common.ConnectionResult;
import play.services.client.BaseClient;
import play.services.client.Preconditions;

/**
 * Protocol for handling a client callback indicating whether service was bound successfully.
 */
public final class ServiceBindingListener implements BaseClient.ConnectionProgressCallback {

    /**
     * Weak so this callback does not keep the manager alive; if it was collected, the result is
     * dropped.
     */
    public final WeakReference<ConnectionManager> clientRef;

    public final Api<?> api;

    public final boolean isOptional;

    public ServiceBindingListener(ConnectionManager client, Api<?> api, boolean isOptional) {
        this.clientRef = new WeakReference(client);
        this.api = api;
        this.isOptional = isOptional;
    }

    @Override
    public final void onComplete(ConnectionResult result) {

        ConnectionManager client = this.clientRef.get();
        if (client != null) {
            // Throws IllegalStateException when called from any thread other than the apiClient's
            // looper.
            Preconditions.checkState(Looper.myLooper() == client.sharedState.apiClient.looper, "onReportServiceBinding must be called on the GoogleApiClient handler thread");

            client.lock.lock();
            try {
                // Outside step 0 the result is ignored, so late callbacks cannot affect a later
                // stage.
                if (client.checkStep(0)) {
                    if (!result.isSuccess()) {
                        // Successful results are not recorded; they matter only to the completion
                        // check below.
                        client.recordClientResult(result, this.api, this.isOptional);
                    }
                    if (client.allConnectionsDone()) {
                        client.connectNextClient();
                    }
                }
            } finally {
                client.lock.unlock();
            }
        }
    }
}
