package com.google.android.gms.tasks;

/** Replaces the Play services RuntimeExecutionException: wraps a task's failure when its result is read. */
public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
