package signin;

import android.content.Context;
import android.os.Looper;

import api.connection.ConnectionCallbacks;
import api.connection.OnConnectionFailedListener;
import play.services.client.ClientSettings;

/**
 * Client builder of the SignIn API: builds the sign-in client as SignIn.clientBuilder does.
 */
public final class SignInClientKey extends com.google.android.gms.common.api.a_2.a_3<SignInClient, SignInOptions> {
    @Override
    public final SignInClient b(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        return SignIn.clientBuilder.b(context, looper, settings, options, callbacks, failedListener);
    }
}
