package api.connection;

/** Named by GoogleApiManager; nothing creates one. */
public final class RequestTracker {
}
