package signin;

/**
 * Client key of the SignIn API: the sign-in client is found under it.
 */
public final class SignInClientKey extends com.google.android.gms.common.api.Api.ClientKey<SignInClient> {
}
