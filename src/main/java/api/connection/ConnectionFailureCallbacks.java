/*
 * Connection callbacks that also receive each failure with its api and optional flag.
 */
package api.connection;

import com.google.android.gms.common.api.Api;

import common.ConnectionResult;

public interface ConnectionFailureCallbacks extends ConnectionCallbacks {

    void onFailure(ConnectionResult result, Api<?> api, boolean isOptional);

}
