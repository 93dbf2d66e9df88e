/*
 * Pairs an executor with a listener. When a task completes, it posts a CallbackTask on that
 * executor unless the listener has been cleared.
 */
package tasks;

import java.util.concurrent.Executor;

import api.connection.CallbackTask;

/** A task listener together with the executor it runs on. */
public final class CompletionHolder<T> {
    public final Object lock = new Object();
    public final Executor executor;
    public OnCompleteListener<T> listener;

    public CompletionHolder(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(Task<T> task) {
        // The lock covers only the null check, so executor.execute is never called while the lock
        // is held.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CallbackTask(this, task));
    }
}
