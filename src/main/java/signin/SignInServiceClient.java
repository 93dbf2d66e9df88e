/*
 * A BaseClient specialised for the Play services sign-in service. The constructor wraps the
 * caller's connection callbacks and failure listener for BaseClient; once bound,
 * createServiceInterface wraps the binder in a RemoteProxyBase under the ISignInService
 * descriptor. signIn, saveDefaultAccount and clearAccountFromSessionStore each take the connected
 * proxy, write the session id from settings (0 when settings is null) plus their own arguments,
 * and send one transaction. A RemoteException is logged, and only signIn also reports a failure
 * result to its callbacks.
 */
package signin;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import api.connection.ConnectionCallbacks;
import api.connection.OnConnectionFailedListener;
import app.ipc.RemoteProxyBase;
import app.parcel.SignInResponse;
import common.ConnectionResult;
import common.ServiceVersion;
import play.services.client.BaseClient;
import play.services.client.ClientCallbacks;
import play.services.client.ClientSettings;
import play.services.client.IAccountAccessor;
import play.services.client.SupervisorBase;
import signinservice.SignInServiceCallbacks;

/**
 * The sign-in client: a BaseClient bound to the Play services sign-in service. Once connected it
 * asks the service to sign in (transaction 12), saves the default account (9) or clears the
 * session's account (7).
 */
public final class SignInServiceClient extends BaseClient<RemoteProxyBase> implements SignInClient {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInService";
    public final ClientSettings settings;

    public SignInServiceClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        // The anonymous BaseConnectionCallbacks only forwards both events to the caller's
        // callbacks.
        super(context, looper, SupervisorBase.getInstance(context), ServiceVersion.CODE, new BaseConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                callbacks.onConnected(connectionHint);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                callbacks.onConnectionSuspended(cause);
            }
        }, new ClientCallbacks(failedListener), null);
        this.settings = settings;
    }

    @Override
    public final String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.signin.service.START";
    }

    @Override
    public final RemoteProxyBase createServiceInterface(IBinder binder) {
        return new RemoteProxyBase(binder, DESCRIPTOR);
    }

    @Override
    public final void signIn(SignInServiceCallbacks callbacks) {
        try {
            RemoteProxyBase service = getServiceOrThrow();
            Parcel data = service.newRequestParcel();
            // Parcel layout for transaction 12 is the session id int, then the callback binder the
            // service answers through.
            data.writeInt(this.settings == null ? 0 : this.settings.sessionId);
            data.writeStrongBinder(callbacks);
            service.transactAndCheck(12, data);
        } catch (RemoteException e) {
            Log.w("SignInClientImpl", "Remote service probably died when signIn is called");
            // The callbacks are still answered when the call fails. They get a SignInResponse with
            // code 1 wrapping a ConnectionResult with status 8, so the caller gets a response even
            // though the request never reached the service.
            callbacks.onSignInComplete(new SignInResponse(1, new ConnectionResult(8, null, null), null));
        }
    }

    @Override
    public final void saveDefaultAccount(IAccountAccessor accessor, boolean sessionSavingEnabled) {
        try {
            RemoteProxyBase service = getServiceOrThrow();
            Parcel data = service.newRequestParcel();
            // Parcel layout for transaction 9 is the accessor binder, the session id, then the
            // saving flag as 1 or 0.
            data.writeStrongBinder(accessor.asBinder());
            data.writeInt(this.settings == null ? 0 : this.settings.sessionId);
            data.writeInt(sessionSavingEnabled ? 1 : 0);
            service.transactAndCheck(9, data);
        } catch (RemoteException e) {
            Log.w("SignInClientImpl", "Remote service probably died when saveDefaultAccount is called");
        }
    }

    @Override
    public final void clearAccountFromSessionStore() {
        try {
            RemoteProxyBase service = getServiceOrThrow();
            Parcel data = service.newRequestParcel();
            data.writeInt(this.settings == null ? 0 : this.settings.sessionId);
            // Transaction 7 carries only the session id.
            service.transactAndCheck(7, data);
        } catch (RemoteException e) {
            Log.w("SignInClientImpl", "Remote service probably died when clearAccountFromSessionStore is called");
        }
    }

    @Override
    public final void connect() {
        // Connects with a fresh ConnectionCallbackAdapter instead of callbacks supplied by the
        // caller.
        connect(new ConnectionCallbackAdapter());
    }

    @Override
    public final String getLastDisconnectMessage() {
        // Always null, because no disconnect message is kept.
        return null;
    }

    @Override
    public final Set<Scope> getScopesForConnectionlessNonSignIn() {
        return getScopes();
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final String getEndpointPackageName() {
        return getEndpointPackage();
    }

    @Override
    public final void onUserSignOut(SignOutCallbacks signOutCallbacks) {
        signOut(signOutCallbacks);
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final void disconnect(String reason) {
        // The reason is ignored and the plain disconnect runs.
        disconnect();
    }

    @Override
    public final boolean requiresSignIn() {
        return false;
    }
}
