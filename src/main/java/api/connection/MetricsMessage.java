package api.connection;

import service.MethodInvocation;

/** Telemetry data handed to the manager's handler. */
public final class MetricsMessage {

    /** The data representing this telemetry entry. */
    public final MethodInvocation invocation;
    /**
     * Filled from the reporter's telemetryConfigVersion, batchPeriodMillis and
     * maxMethodInvocationsInBatch values, in that order.
     */
    public final int type;
    public final long delayMs;
    public final int maxBatchSize;

    public MetricsMessage(MethodInvocation result, int requestCode, long elapsedMillis, int mode) {
        this.invocation = result;
        this.type = requestCode;
        this.delayMs = elapsedMillis;
        this.maxBatchSize = mode;
    }
}
