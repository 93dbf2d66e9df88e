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
    public final int telemetryConfigVersion;
    public final long delayMs;
    public final int maxBatchSize;

    public MetricsMessage(MethodInvocation invocation, int telemetryConfigVersion, long delayMs, int maxBatchSize) {
        this.invocation = invocation;
        this.telemetryConfigVersion = telemetryConfigVersion;
        this.delayMs = delayMs;
        this.maxBatchSize = maxBatchSize;
    }
}
