/*
 * Wraps Context.bindService and unbindService and remembers which connections were bound
 * successfully, in a set backed by ConcurrentHashMap. bind records a connection only when binding
 * succeeds. unbind acts only on recorded connections, so repeating it for the same connection does
 * nothing.
 */
package tracking;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/** Binds and unbinds services for the supervisors, keeping which connections are bound. */
public final class ServiceBindingTracker {
    public static volatile ServiceBindingTracker instance;
    public static final Object instanceLock = new Object();

    private final Set<ServiceConnection> bound = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public boolean bind(Context context, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        boolean result;
        // The executor overload exists from API 29 (Q). On older versions, or with no executor,
        // the plain overload is used and callbacks arrive on the main thread.
        if (executor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result = context.bindService(intent, flags, executor, connection);
        } else {
            result = context.bindService(intent, connection, flags);
        }
        if (result) {
            bound.add(connection);
        }
        return result;
    }

    /** Unbinds a connection this tracker bound; any other connection is ignored. */
    public void unbind(Context context, ServiceConnection connection) {
        // remove returns false for unknown or already removed connections, so each bound
        // connection is unbound at most once.
        if (bound.remove(connection)) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException | IllegalStateException e) {
                // Already unbound by the system.
            }
        }
    }
}
