package signin;

import android.content.Context;
import android.os.Looper;

import play.services.client.ClientSettings;

public final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientSettings settings, Object obj,
            com.google.android.gms.common.api.c_2.b_2 callbacks, com.google.android.gms.common.api.c_2.c_3 failureListener) {
        // The options object must be a SignInCredentials. Any other type fails this cast with
        // ClassCastException.
        SignInCredentials credentials = (SignInCredentials) obj;
        throw null;
    }
}
