package tasks;

/** The producer side of a Task: the first completion wins, later ones are ignored. */
public final class TaskSource<T> {
    public final Task<T> task = new Task<>();

    public boolean setResult(T result) {
        return task.finish(result, null, false);
    }

    public boolean setException(Exception e) {
        return task.finish(null, e, false);
    }

    public boolean cancel() {
        // Completes with no result and no exception; getResult then throws CancellationException.
        return task.finish(null, null, true);
    }
}
