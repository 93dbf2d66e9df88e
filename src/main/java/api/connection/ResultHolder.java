/*
 * Links a result back to the PendingResultRegistry that created it; this reference is all it
 * holds.
 */
package api.connection;

public final class ResultHolder {

    public final PendingResultRegistry registry;

    public ResultHolder(PendingResultRegistry registry) {
        this.registry = registry;
    }
}
