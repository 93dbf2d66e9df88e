/*
 * Wraps a PendingResult and passes callback registration straight through.
 */
package api.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

import results.PendingResult;
import api.result.PendingResultBase;
import results.Result;
import result.ResultCallback;

/**
 * Forwards result callbacks to the wrapped {@link PendingResult}.
 */
public final class PendingResultAdapter<R extends Result> extends PendingResultBase<R> {
    public final BasePendingResult<R> pendingResult;

    public PendingResultAdapter(PendingResult<R> pendingResult) {
        // The argument must be a BasePendingResult; any other type throws ClassCastException here.
        this.pendingResult = (BasePendingResult) pendingResult;
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> callback) {
        this.pendingResult.setResultCallback(callback);
    }
}
