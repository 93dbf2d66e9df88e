package api.connection;

import com.google.android.gms.common.api.Api;

/**
 * Pairs a register holder with an unregister holder.
 */
public final class ListenerRegistration3 {
    public final ListenerRegistration<Api.AnyClient, ?> listenerHolder;
    public final ListenerRegistration2<Api.AnyClient, ?> unregisterHolder;
    public final Runnable unregisterRunnable;

    /**
     * The unregister runnable is always the no-op instance here.
     */
    public ListenerRegistration3(ListenerRegistration listenerHolder, ListenerRegistration2 unregisterHolder) {
        NoOpRunnable noOpRunnable = NoOpRunnable.INSTANCE;
        this.listenerHolder = listenerHolder;
        this.unregisterHolder = unregisterHolder;
        this.unregisterRunnable = noOpRunnable;
    }
}
