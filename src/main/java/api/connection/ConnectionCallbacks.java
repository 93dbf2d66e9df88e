/*
 * Receives connection events: onConnected with an optional Bundle, and onConnectionSuspended with
 * a cause code.
 */
package api.connection;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle bundle);

    void onConnectionSuspended(int cause);
}
