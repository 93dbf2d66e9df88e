package results;

import result.ResultCallback;

/** A result that arrives later. */
public abstract class PendingResult<R extends Result> {
    /**
     * The callback may take a supertype of R, so a ResultCallback<Result> fits any pending result.
     */
    public abstract void setResultCallback(ResultCallback<? super R> callback);

    /** Told once the result is set. */
    public interface StatusListener {
        void onComplete();
    }
}
