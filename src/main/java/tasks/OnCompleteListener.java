package tasks;

/** Told when a task completes. */
public interface OnCompleteListener<T> {
    /**
     * Called once per registration, after completion, on the executor that registration gave.
     */
    void onComplete(Task<T> task);
}
