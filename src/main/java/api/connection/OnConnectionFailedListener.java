package api.connection;

import api.common.ConnectionResult;

/**
 * Receives the result of a connection attempt that failed.
 */
public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult connectionResult);
}
