package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import api.connection.ConnectionCallbacks;
import api.connection.OnConnectionFailedListener;
import play.services.client.ClientSettings;

public final class SignInClientBuilder extends Api.AbstractClientBuilder<SignInClient, SignInOptions> {
    @Override
    public final SignInClient buildClient(Context context, Looper looper, ClientSettings settings, Object apiOptions,
            ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener) {
        // The options object must be the SignInOptions of the client settings (or none). Any other
        // type fails this cast with ClassCastException.
        SignInOptions options = (SignInOptions) apiOptions;
        return new SignInServiceClient(context, looper, settings, callbacks, failureListener);
    }
}
