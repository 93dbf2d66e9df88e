package auth;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl;

import signin.SignInClient;

/**
 * Signs the account out through the auth API's sign-in client; its result is a Status.
 */
public final class SignOutOperation extends ApiMethodImpl<Status, SignInClient> {
    public SignOutOperation(GoogleApiClient client) {
        super(AuthApi.api, client);
    }

    @Override
    public final void doExecute(SignInClient client) {
        client.clearAccountFromSessionStore();
        // Success is set right after the clear; no path here produces another status.
        setResult(Status.RESULT_SUCCESS);
    }

    @Override
    public final Status createFailedResult(Status status) {
        // A failed run keeps the given status as its result.
        return status;
    }
}
