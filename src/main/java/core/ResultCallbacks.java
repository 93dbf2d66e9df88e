package core;

/** Marker interfaces of the bridge's callback objects. */
public final class ResultCallbacks {
    /**
     * Marker only: declares no methods, so any object may implement it.
     */
    public interface ResultListener {
    }

    public interface Describer {
    }
}
