package tasks;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/** The outcome of an asynchronous operation: completes once, then tells its listeners. */
public final class Task<T> {
    public final Object lock = new Object();
    public final List<CompletionHolder<T>> listeners = new ArrayList<>();
    public boolean complete;
    public boolean canceled;
    public T result;
    public Exception exception;

    public boolean isSuccessful() {
        synchronized (lock) {
            // A task that is complete but canceled, or that holds an exception, does not count as
            // successful.
            return complete && !canceled && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Cancellation is checked before the exception. A task that has not completed returns null
     * here.
     */
    public T getResult() {
        synchronized (lock) {
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    /** Completes the task unless it already is; returns whether this call completed it. */
    boolean finish(T value, Exception e, boolean cancel) {
        synchronized (lock) {
            // Only the first completion changes state; later results, exceptions or cancels are
            // dropped, and the caller gets false.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
        }
        // Listeners are told outside the lock, so their callbacks never run while the task's lock
        // is held.
        flushIfComplete();
        return true;
    }

    /** Hands a completed task to every listener added so far (each once). */
    public void flushIfComplete() {
        List<CompletionHolder<T>> told;
        synchronized (lock) {
            if (!complete) {
                return;
            }
            // The list is copied and cleared under the lock, so each holder gets the task once
            // even if flushes overlap.
            told = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionHolder<T> holder : told) {
            holder.onComplete(this);
        }
    }
}
