package signin;

import com.google.android.gms.common.api.Api;

import play.services.client.IAccountAccessor;
import signinservice.SignInServiceCallbacks;

/**
 * Sign-in calls layered on the base client interface that SignInClientBuilder's buildClient method returns.
 */
public interface SignInClient extends Api.Client {
    void signIn(SignInServiceCallbacks callbacks);

    void saveDefaultAccount(IAccountAccessor accessor, boolean sessionSavingEnabled);

    void connect();

    void clearAccountFromSessionStore();
}
