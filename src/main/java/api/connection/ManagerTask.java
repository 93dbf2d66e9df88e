package api.connection;

import android.os.Message;

/**
 * Runs a connection step under the manager's lock; runtime failures are posted to the state handler.
 */
public abstract class ManagerTask implements Runnable {
    public final ConnectionManager manager;

    public ManagerTask(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.lock.lock();
        try {
            // An interrupt means cancelPendingFutures cancelled this task, so the step is skipped.
            if (Thread.interrupted()) {
                return;
            }
            runLocked();
        } catch (RuntimeException e) {
            StateManager sharedState = this.manager.sharedState;
            // Message code 2 carries the exception to the state handler, so it is not lost on the
            // executor thread.
            sharedState.handler.sendMessage(sharedState.handler.obtainMessage(2, e));
        } finally {
            this.manager.lock.unlock();
        }
    }

    public abstract void runLocked();
}
