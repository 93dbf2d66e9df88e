package tasks;

import listener.ListenerWrapper;

/** Holds the listener that a location result is delivered to; null once removed. */
public final class LocationHolder {
    /**
     * Guards listener, which is set to null on removal.
     */
    public final Object lock = new Object();
    public ListenerWrapper listener;

    public LocationHolder(ListenerWrapper listener) {
        this.listener = listener;
    }
}
