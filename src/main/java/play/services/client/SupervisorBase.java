/*
 * Abstract binding and unbinding by ConnectionKey, with one process-wide ClientSupervisor behind
 * getInstance. The convenience unbind builds the key from its parts and passes no request key.
 */
package play.services.client;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/** Binds and unbinds service connections by ConnectionKey; the subclass shares bindings per key. */
public abstract class SupervisorBase {
    public static final Object lock = new Object();
    private static ClientSupervisor instance;

    /** The shared supervisor of the application, on its main looper. */
    public static SupervisorBase getInstance(Context context) {
        synchronized (lock) {
            Context appContext = context.getApplicationContext();
            // The instance is created lazily under the lock and rebuilt only when asked with a
            // different application context, so callers holding any context of the same
            // application share one supervisor.
            if (instance == null || instance.context != appContext) {
                instance = new ClientSupervisor(appContext, appContext.getMainLooper());
            }
            return instance;
        }
    }

    public abstract boolean bind(ConnectionKey key, ServiceConnection connection, String requestKey, Executor executor);

    public abstract void unbind(ConnectionKey key, ServiceConnection connection, String requestKey);

    public void unbind(String action, String packageName, int flags, ServiceConnection connection, boolean dynamicLookup) {
        // The new key matches the one used for binding whenever all four parts match, because
        // ConnectionKey compares by value.
        unbind(new ConnectionKey(action, packageName, flags, dynamicLookup), connection, null);
    }
}
