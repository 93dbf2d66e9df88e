/*
 * One binding per ConnectionKey, shared by every ServiceConnection that joined it. connect binds
 * through the supervisor's monitor and arms a timeout on the supervisor's handler. Each binding
 * callback cancels that timeout, stores the binder and component, and forwards the call to every
 * joined connection. The callbacks hold supervisor.connections while forwarding, so they run one
 * at a time with any other code that takes that lock.
 */
package play.services.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One shared binding of a ClientSupervisor: binds once for its key and forwards the binding's
 * callbacks to every connection that joined. States: 1 connected, 2 unbound, 3 binding.
 */
public final class ServiceConnectionState implements ServiceConnection {
    /**
     * Both keys and values are connections; forwarding walks the values.
     */
    public final Map<ServiceConnection, ServiceConnection> connections = new HashMap<>();
    public int state = 2;
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final ConnectionKey key;
    public final ClientSupervisor supervisor;

    public ServiceConnectionState(ClientSupervisor supervisor, ConnectionKey key) {
        this.supervisor = supervisor;
        this.key = key;
    }

    /** Binds; a bind that is not answered within the supervisor's timeout gets message 1. */
    public final void connect(Executor executor) {
        // The state is 3 before bind is called, so it stays at binding while an answer is awaited;
        // a failed bind returns it to 2 and posts no timeout.
        this.state = 3;
        this.bound = supervisor.monitor.bind(supervisor.context, key.getStartServiceIntent(), this, key.flags, executor);
        if (this.bound) {
            // The key is the message object, so removeMessages(1, key) in the callbacks cancels
            // only this binding's timeout.
            supervisor.handler.sendMessageDelayed(supervisor.handler.obtainMessage(1, key), supervisor.timeoutMillis);
        } else {
            this.state = 2;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (supervisor.connections) {
            supervisor.handler.removeMessages(1, key);
            this.binder = binder;
            this.componentName = name;
            for (ServiceConnection connection : connections.values()) {
                connection.onServiceConnected(name, binder);
            }
            // State 1 is set only after every joined connection has been told.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (supervisor.connections) {
            supervisor.handler.removeMessages(1, key);
            this.binder = null;
            // On disconnect the component name is kept and the binder is dropped.
            this.componentName = name;
            for (ServiceConnection connection : connections.values()) {
                connection.onServiceDisconnected(name);
            }
            this.state = 2;
        }
    }
}
