package api.connection;

import service.MethodInvocation;

/** Telemetry data handed to the manager's handler. */
public final class MetricsMessage {

    /** The data representing this telemetry entry. */
    public final MethodInvocation result;
    /**
     * Filled from the reporter's filterMask, volume and modulo values, in that order.
     */
    public final int requestCode;
    public final long elapsedMillis;
    public final int mode;

    public MetricsMessage(MethodInvocation result, int requestCode, long elapsedMillis, int mode) {
        this.result = result;
        this.requestCode = requestCode;
        this.elapsedMillis = elapsedMillis;
        this.mode = mode;
    }
}
