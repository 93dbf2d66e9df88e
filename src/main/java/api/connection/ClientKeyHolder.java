package api.connection;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Keeps a call together with the sign-out count it was made under and its api.
 */
public final class ClientKeyHolder {
    public final ApiCall2 call;
    public final int signOutCount;
    public final GoogleApi<?> api;

    public ClientKeyHolder(ApiCall2 key, int requestCode, GoogleApi<?> api) {
        this.call = key;
        this.signOutCount = requestCode;
        this.api = api;
    }
}
