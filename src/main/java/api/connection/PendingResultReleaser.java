package api.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Releases the state of the pending result when this object is finalized.
 */
public final class PendingResultReleaser {
    public final BasePendingResult pendingResult;
    public PendingResultReleaser(BasePendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.releaseResult(pendingResult.result);
        super.finalize();
    }
}
