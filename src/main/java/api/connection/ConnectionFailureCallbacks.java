package api.connection;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;

import base.ConnectionResult;

/**
 * Connection callbacks that also receive failures with the api and its flag.
 */
public interface ConnectionFailureCallbacks extends c_2.b_2 {

    void onFailure(ConnectionResult result, a_2<?> api, boolean apiOptionsRequired);

}
