/*
 * Runnable that performs one of two follow-up actions, picked by taskId. Id 1 reports a sign-in
 * failure, carrying a ConnectionResult of code 4, to the coordinator's callbacks. Any other id
 * runs CompositeClient.dispatchCallbacks under the client's lock.
 */
package api.connection;

import common.ConnectionResult;

public final class ReleaseTask implements Runnable {
    public final int taskId;
    public final Object target;

    public ReleaseTask(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 1:
                ((ApiClientCallbacks) ((SignInCoordinator) target).connectionCallbacks).onSignInFailed(new ConnectionResult(4, null, null));
                break;
            default:
                ((CompositeClient) target).lock.lock();
                // The finally block releases the lock even if dispatch throws.
                try {
                    CompositeClient.dispatchCallbacks((CompositeClient) target);
                } finally {
                    ((CompositeClient) target).lock.unlock();
                }
        }
    }
}
