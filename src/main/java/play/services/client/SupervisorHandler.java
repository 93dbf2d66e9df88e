/*
 * Runs the supervisor's deferred work on its looper, taking the same connections lock as bind and
 * unbind so each message sees a settled map.
 */
package play.services.client;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorHandler implements Handler.Callback {
    public final ClientSupervisor supervisor;

    public SupervisorHandler(ClientSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    // 0: delayed unbind of an idle connection, 1: bind timeout
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                synchronized (supervisor.connections) {
                    ConnectionKey connectionKey2 = (ConnectionKey) message.obj;
                    ServiceConnectionState serviceConnection2 = supervisor.connections.get(connectionKey2);
                    // Re-checks that the record exists and is still empty, since a connection may
                    // have joined after the message was queued. A bound record cancels its timeout
                    // message, is unbound through the tracker and set to state 2. Bound or not, it
                    // then leaves the map, so the next bind starts a new record.
                    if (serviceConnection2 != null && serviceConnection2.connections.isEmpty()) {
                        if (serviceConnection2.bound) {
                            serviceConnection2.supervisor.handler.removeMessages(1, serviceConnection2.key);
                            ClientSupervisor owner = serviceConnection2.supervisor;
                            owner.monitor.unbind(owner.context, serviceConnection2);
                            serviceConnection2.bound = false;
                            serviceConnection2.state = 2;
                        }
                        supervisor.connections.remove(connectionKey2);
                    }
                    return true;
                }
            case 1:
                synchronized (supervisor.connections) {
                    ConnectionKey connectionKey = (ConnectionKey) message.obj;
                    ServiceConnectionState serviceConnection = supervisor.connections.get(connectionKey);
                    // Acts only while the record is still in state 3; otherwise the message is
                    // ignored. The Exception passed to the log only supplies a stack trace.
                    if (serviceConnection != null && serviceConnection.state == 3) {
                        String valueOf = String.valueOf(connectionKey);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 47);
                        sb.append("Timeout waiting for ServiceConnection callback ");
                        sb.append(valueOf);
                        Log.e("GmsClientSupervisor", sb.toString(), new Exception());
                        ComponentName componentName = serviceConnection.componentName;
                        // With no component recorded, a placeholder named unknown in the key's
                        // package keeps the argument to onServiceDisconnected non-null.
                        if (componentName == null) {
                            String packageName = connectionKey.packageName;
                            Preconditions.checkNotNull(packageName);
                            componentName = new ComponentName(packageName, "unknown");
                        }
                        serviceConnection.onServiceDisconnected(componentName);
                    }
                    return true;
                }
            // Returning false leaves other message codes to the Handler itself, as the
            // Handler.Callback contract defines.
            default:
                return false;
        }
    }
}
