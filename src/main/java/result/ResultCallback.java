package result;

import results.Result;

/** Receives a pending result once it is set. */
public interface ResultCallback<R extends Result> {
    /**
     * R is bounded by Result, so every delivered value carries a Status.
     */
    void onResult(R result);
}
