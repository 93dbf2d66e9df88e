package api.connection;

import com.google.android.gms.common.api.b_2;

/**
 * Keeps a call key and request code together with its api.
 */
public final class ClientKeyHolder {
    public final ApiCall2 key;
    public final int requestCode;
    public final b_2<?> api;

    public ClientKeyHolder(ApiCall2 key, int requestCode, b_2<?> api) {
        this.key = key;
        this.requestCode = requestCode;
        this.api = api;
    }
}
