/*
 * Builds, once at class load, the key and client builder that identify the sign-in API and
 * combines them into a Api named "SignIn.API".
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignIn {
    public static final SignInClientKey clientKey;
    public static final SignInClientBuilder clientBuilder;
    public static final Api<SignInOptions> api;

    static {
        clientKey = new SignInClientKey();
        clientBuilder = new SignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        api = new Api<>("SignIn.API", clientBuilder, clientKey);
    }
}
