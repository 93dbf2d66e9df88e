package auth;

import com.google.android.gms.common.api.Api;

import signin.SignIn;
import signin.SignInOptions;

/**
 * The internal auth API used to clear the default account: its client is the sign-in service
 * client, and signOutApi is the handle its sign-out runs through.
 */
public final class AuthApi {
    /**
     * Identifies this API's client inside a GoogleApiClient.
     */
    public static final Api.ClientKey<?> clientKey = new Api.ClientKey<>();
    /**
     * Built with the sign-in client builder, so its client is a SignInClient.
     */
    public static final Api<SignInOptions> api = new Api<>("Auth.GOOGLE_SIGN_IN_API", SignIn.clientBuilder, clientKey);
    public static final AuthApi signOutApi = new AuthApi();
}
