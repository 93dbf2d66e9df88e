package signin;

import app.parcel.SignInResponse;
import play.services.client.AccountAccessor;

/**
 * Sign-in calls layered on the base client interface that SignInClientBuilder's b method returns.
 */
public interface SignInClient extends com.google.android.gms.common.api.a_2.f_2 {
    void handleResult(SignInResponse response);

    void onResolution(AccountAccessor accessor, boolean flag);

    void startSignIn();

    void stopSignIn();
}
