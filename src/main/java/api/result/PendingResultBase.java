package api.result;

import results.PendingResult;
import results.Result;

/** A pending result that forwards to another one. */
public abstract class PendingResultBase<R extends Result> extends PendingResult<R> {
}
