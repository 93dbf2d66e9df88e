/*
 * Called with the result when a connection attempt fails.
 */
package api.connection;

import common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
