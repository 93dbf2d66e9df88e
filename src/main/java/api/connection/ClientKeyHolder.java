package api.connection;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Keeps a call together with the sign-out count it was made under and its api.
 */
public final class ClientKeyHolder {
    public final QueuedCall call;
    public final int signOutCount;
    public final GoogleApi<?> api;

    public ClientKeyHolder(QueuedCall key, int requestCode, GoogleApi<?> api) {
        this.call = key;
        this.signOutCount = requestCode;
        this.api = api;
    }
}
