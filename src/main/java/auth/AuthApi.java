package auth;

import com.google.android.gms.common.api.a_2;

import signin.SignIn;
import signin.SignInOptions;

/**
 * The internal auth API used to clear the default account: its client is the sign-in service
 * client, and signOutApi is the handle its sign-out runs through.
 */
public final class AuthApi {
    public static final a_2.g_2<?> clientKey = new a_2.g_2<>();
    public static final a_2<SignInOptions> api = new a_2<>("Auth.GOOGLE_SIGN_IN_API", SignIn.clientBuilder, clientKey);
    public static final AuthApi signOutApi = new AuthApi();
}
