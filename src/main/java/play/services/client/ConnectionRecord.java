/*
 * Receives the binding callbacks for one connection attempt and passes them to the client's
 * handler as messages tagged with that attempt, so CallbackHandler ignores them once a newer
 * attempt has begun. The broker reference is written under serviceBrokerLock on connect and on
 * disconnect.
 */
package play.services.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A client's connection to the Play services broker for one connection attempt. */
public final class ConnectionRecord implements ServiceConnection {
    public final BaseClient<?> client;
    public final int attempt;

    public ConnectionRecord(BaseClient<?> client, int attempt) {
        this.client = client;
        this.attempt = attempt;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder is reported as an unavailable service, and null is never stored as the
        // broker.
        if (binder == null) {
            BaseClient.postServiceUnavailable(client);
            return;
        }
        synchronized (client.serviceBrokerLock) {
            client.serviceBroker = ServiceBroker.asInterface(binder);
        }
        // Message 7 with status 0 makes PostServiceBindingCallback report success to the progress
        // callback.
        client.handler.sendMessage(client.handler.obtainMessage(7, attempt, -1, new PostServiceBindingCallback(client, 0)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (client.serviceBrokerLock) {
            client.serviceBroker = null;
        }
        // arg2 of 1 becomes the cause passed to onConnectionSuspended.
        client.handler.sendMessage(client.handler.obtainMessage(6, attempt, 1));
    }
}
