package api.connection;

import android.util.Log;

import common.ConnectionResult;
import app.parcel.SignInResponse;
import play.services.client.IAccountAccessor;
import play.services.client.ResolveAccountResponse;

import java.util.Objects;

/**
 * Handles the sign-in response and resolves the account.
 */
public final class ResolveAccountTask extends StateTask {
    public final SignInResponse response;
    public final ConnectionManager manager;

    public ResolveAccountTask(ClientState state, ConnectionManager connector, SignInResponse response) {
        super(state);
        this.manager = connector;
        this.response = response;
    }

    @Override
    public final void execute() {
        ConnectionManager connector = this.manager;
        SignInResponse response = this.response;
        if (connector.checkStep(0)) {

            ConnectionResult connectionResult = response.connectionResult;
            if (connectionResult.isSuccess()) {
                // Sign-in succeeded
                ResolveAccountResponse resolveAccountResponse = response.resolveAccountResponse;
                // A successful sign-in must carry a resolve response; a missing one fails here
                // with NullPointerException.
                Objects.requireNonNull(resolveAccountResponse, "null reference");
                ConnectionResult connectionResult2 = resolveAccountResponse.connectionResult;
                if (connectionResult2.isSuccess()) {

                    // Account resolution succeeded as well.
                    connector.resolveAccountSucceeded = true;
                    IAccountAccessor accountAccessor = resolveAccountResponse.accountAccessor();
                    Objects.requireNonNull(accountAccessor, "null reference");
                    // Kept for the client-binding step and for saving the default account when the
                    // connection completes.
                    connector.accountAccessor = accountAccessor;
                    connector.saveDefaultAccount = resolveAccountResponse.saveDefaultAccount;
                    connector.sessionSavingEnabled = resolveAccountResponse.sessionSavingEnabled;
                    // This only moves on once remainingConnections has reached zero.
                    connector.connectNextClient();
                    return;
                }

                // Sign-in succeeded but account resolution failed.
                // An outer success with an inner failure is logged with a stack trace, and the
                // connection aborts with the inner result.
                Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(connectionResult2)), new Exception());
                connector.abortConnection(connectionResult2);
            } else if (connector.allowAutoSignIn && !connectionResult.hasResolution())  {
                // Sign-in failed but we can continue without the account.
                connector.clearPendingClients();
                connector.connectNextClient();
            } else {
                connector.abortConnection(connectionResult); // Sign-in failed, and we can't continue
            }
        }
    }
}
