/*
 * Receives how a connection ends: suspension with a cause, failure with a result, or completion
 * with hints.
 */
package api.connection;

import android.os.Bundle;

import common.ConnectionResult;

public interface ConnectionStateListener {
    void onConnectionSuspended(int cause, boolean wantsClientDisconnect);
    void onFailure(ConnectionResult connectionResult);
    void onComplete(Bundle bundle);
}
