package api.connection;

import com.google.android.gms.common.api.b_2;

/**
 * Keeps a call together with the sign-out count it was made under and its api.
 */
public final class ClientKeyHolder {
    public final ApiCall2 call;
    public final int signOutCount;
    public final b_2<?> api;

    public ClientKeyHolder(ApiCall2 key, int requestCode, b_2<?> api) {
        this.call = key;
        this.signOutCount = requestCode;
        this.api = api;
    }
}
