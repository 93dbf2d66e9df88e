/*
 * Shares one ServiceConnectionState per ConnectionKey among every ServiceConnection that binds
 * with that key. The first bind creates and starts the record, and later binds join it, getting
 * the cached binder or restarting it. When the last connection unbinds, the record is not released
 * at once. Instead, message 0 is posted after unbindDelayMillis, and a bind before then cancels
 * it. The connections map is the single lock for these steps and for SupervisorHandler.
 */
package play.services.client;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import handler.LooperHandler;
import tracking.ServiceBindingTracker;

public final class ClientSupervisor extends SupervisorBase {
    /**
     * Guarded by its own monitor: bind, unbind and both SupervisorHandler cases synchronize on
     * this map.
     */
    @GuardedBy("connectionStatus")
    public final HashMap<ConnectionKey, ServiceConnectionState> connections = new HashMap<>();
    public final Context context;
    public final ServiceBindingTracker monitor;
    public volatile LooperHandler handler;
    public final long timeoutMillis;
    /**
     * 300000 ms, five minutes, that an emptied record stays in place before the delayed unbind.
     */
    public final long unbindDelayMillis;

    public ClientSupervisor(Context context, Looper looper) {
        super();
        SupervisorHandler handlerCallback = new SupervisorHandler(this);
        // Holds the application context rather than the one passed in.
        this.context = context.getApplicationContext();
        this.handler = new LooperHandler(looper, handlerCallback);
        // Double-checked creation of the shared tracker: the outer test skips the lock once it
        // exists, and the inner one keeps two supervisors built at once from each creating a
        // tracker.
        if (ServiceBindingTracker.instance == null) {
            synchronized (ServiceBindingTracker.instanceLock) {
                if (ServiceBindingTracker.instance == null) {
                    ServiceBindingTracker.instance = new ServiceBindingTracker();
                }
            }
        }
        ServiceBindingTracker connectionTracker = ServiceBindingTracker.instance;
        Preconditions.checkNotNull(connectionTracker);
        this.monitor = connectionTracker;
        this.timeoutMillis = 5000L;
        this.unbindDelayMillis = 300000L;
    }

    /**
     * Binding the same connection twice throws IllegalStateException. Joining an existing record
     * first cancels any pending delayed unbind. After that, state 1 delivers onServiceConnected at
     * once with the cached component and binder, state 2 binds again, and other states leave the
     * connection to wait. The result is the record's bound flag, which BaseClient treats as
     * failure when false.
     */
    @Override
    public final boolean bind(ConnectionKey connectionKey, ServiceConnection serviceConnection, String requestKey, Executor executor) {
        synchronized (this.connections) {
            ServiceConnectionState serviceConnectionState = this.connections.get(connectionKey);
            if (serviceConnectionState == null) {
                serviceConnectionState = new ServiceConnectionState(this, connectionKey);
                serviceConnectionState.connections.put(serviceConnection, serviceConnection);
                serviceConnectionState.connect(executor);
                this.connections.put(connectionKey, serviceConnectionState);
            } else {
                this.handler.removeMessages(0, connectionKey);
                if (serviceConnectionState.connections.containsKey(serviceConnection)) {
                    String valueOf = connectionKey.toString();
                    StringBuilder sb = new StringBuilder(valueOf.length() + 81);
                    sb.append("Trying to bind a GmsServiceConnection that was already connected before.  config=");
                    sb.append(valueOf);
                    throw new IllegalStateException(sb.toString());
                }
                serviceConnectionState.connections.put(serviceConnection, serviceConnection);
                switch (serviceConnectionState.state) {
                    case 1:
                        serviceConnection.onServiceConnected(serviceConnectionState.componentName, serviceConnectionState.binder);
                        break;
                    case 2:
                        serviceConnectionState.connect(executor);
                        break;
                }
            }
            return serviceConnectionState.bound;
        }
    }

    /** The release half: the connection leaves its record, and an emptied record unbinds after the idle delay (message 0). */
    @Override
    public final void unbind(ConnectionKey connectionKey, ServiceConnection serviceConnection, String requestKey) {
        synchronized (this.connections) {
            ServiceConnectionState serviceConnectionState = this.connections.get(connectionKey);
            if (serviceConnectionState == null) {
                // An unknown key or an unknown connection both throw, so each unbind must pair
                // with an earlier bind using the same key and connection.
                throw new IllegalStateException("Nonexistent connection status for service config: " + connectionKey);
            }
            if (!serviceConnectionState.connections.containsKey(serviceConnection)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=" + connectionKey);
            }
            serviceConnectionState.connections.remove(serviceConnection);
            // The record stays in the map while the message is pending, so a bind during the delay
            // finds it and cancels the message.
            if (serviceConnectionState.connections.isEmpty()) {
                this.handler.sendMessageDelayed(this.handler.obtainMessage(0, connectionKey), this.unbindDelayMillis);
            }
        }
    }
}
