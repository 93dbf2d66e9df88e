package api.connection;

/**
 * Hands a suspension with its cause back to the owning manager, so it can be posted as a task.
 */
public final class ReconnectRunnable implements Runnable {

    public final ApiManager owner;

    public final int cause;

    public ReconnectRunnable(ApiManager owner, int cause) {
        this.owner = owner;
        this.cause = cause;
    }

    public final void run() {
        this.owner.handleSuspension(this.cause);
    }
}
