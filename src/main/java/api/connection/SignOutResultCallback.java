/*
 * Result callback for clearing the default account. It removes the stored default account name and
 * the account and options entries keyed by that name. It reconnects the client when the status
 * succeeded and the client is connected, then passes the status on and optionally disconnects
 * apiClient.
 */
package api.connection;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import results.Result;
import result.ResultCallback;
import storage.SignInPreferences;

public final class SignOutResultCallback implements ResultCallback {
    public final GoogleApiClientImpl client;
    public final StatusPendingResult resultHolder;
    public final boolean disconnectAfter;
    public final GoogleApiClient apiClient;

    public SignOutResultCallback(GoogleApiClientImpl client, StatusPendingResult resultHolder,
        boolean disconnectAfter, GoogleApiClient apiClient) {
        this.client = client;
        this.resultHolder = resultHolder;
        this.disconnectAfter = disconnectAfter;
        this.apiClient = apiClient;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        SignInPreferences preferences = SignInPreferences.getInstance(client.context);
        String str = preferences.get("defaultGoogleSignInAccount");
        // The name is read before it is removed, so the per-account keys can still be built from
        // it. An empty or missing name skips those removals.
        preferences.remove("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(str)) {
            preferences.remove(SignInPreferences.buildKey("googleSignInAccount", str));
            preferences.remove(SignInPreferences.buildKey("googleSignInOptions", str));
        }
        // Disconnect followed by connect restarts the connection, but only for a successful status
        // on a connected client.
        if (status.isSuccess() && client.isClientConnected()) {
            client.disconnect();
            client.connect();
        }
        // The status is set on the pending result before the optional disconnect of apiClient.
        resultHolder.setResult(status);
        if (disconnectAfter) {
            apiClient.disconnect();
        }
    }
}
