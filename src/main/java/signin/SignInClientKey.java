package signin;

import com.google.android.gms.common.api.Api;

/**
 * Client key of the SignIn API: the sign-in client is found under it.
 */
public final class SignInClientKey extends Api.ClientKey<SignInClient> {
}
