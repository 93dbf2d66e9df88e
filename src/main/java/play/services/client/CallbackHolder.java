package play.services.client;

/**
 * One pending outcome posted to a client's handler. It stays in the client's
 * connectionProgressCallbacks until it is delivered or dropped; unregister() clears its listener,
 * after which delivering does nothing.
 */
public abstract class CallbackHolder<T> {
    public T listener;
    public final BaseClient<?> client;

    public CallbackHolder(BaseClient<?> client, T listener) {
        this.client = client;
        this.listener = listener;
        synchronized (client.connectionProgressCallbacks) {
            client.connectionProgressCallbacks.add(this);
        }
    }

    public abstract void onDeliver(T listener);

    public final void deliver() {
        T current;
        synchronized (this) {
            current = this.listener;
        }
        if (current != null) {
            onDeliver(current);
        }
        unregister();
    }

    /** Drops the outcome: the listener is cleared and the holder leaves the client's list. */
    public final void unregister() {
        synchronized (this) {
            this.listener = null;
        }
        synchronized (client.connectionProgressCallbacks) {
            client.connectionProgressCallbacks.remove(this);
        }
    }
}
