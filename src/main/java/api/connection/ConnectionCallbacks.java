package api.connection;

import android.os.Bundle;

/**
 * Receives connect (r) and suspend (t) events from a client.
 */
public interface ConnectionCallbacks {
    void r(Bundle bundle);

    void t(int cause);
}
