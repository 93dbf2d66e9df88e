package listener;

/** Holds a listener callback. */
public final class ListenerWrapper {
    /**
     * volatile, so a callback stored by one thread is seen by others.
     */
    public volatile Object callback;

    public ListenerWrapper(Object callback) {
        this.callback = callback;
    }
}
