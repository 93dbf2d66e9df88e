package tasks;

/** A source to complete from another task's outcome. */
public final class TaskWrapper {
    /**
     * Both fields are plain and unsynchronized and start as null.
     */
    public TaskSource<Object> source;
    public Object result;
}
