package api.connection;

/**
 * Hands a suspension with its stored error code back to the owning manager, so it can be posted as
 * a task.
 */
public final class ReconnectRunnable implements Runnable {

    public final ApiManager owner;

    public final int errorCode;

    public ReconnectRunnable(ApiManager owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    public final void run() {
        this.owner.handleSuspension(this.errorCode);
    }
}
