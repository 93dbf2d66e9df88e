package api.connection;

import common.ConnectionResult;

import javax.annotation.concurrent.GuardedBy;

/**
 * Task run under the host's lock that reports a failed connection for one client.
 */
public final class ConnectionErrorTask extends StateTask {

    public final ConnectionManager client;

    public final ConnectionResult result;

    public ConnectionErrorTask(ConnectionManager client, ClientState host, final ConnectionResult result) {
        super(host);
        this.client = client;
        this.result = result;
    }

    /**
     * Runs while mLock is held, so listeners are notified inside the lock.
     */
    @GuardedBy("mLock")
    @Override
    public final void execute() {
        this.client.abortConnection(this.result);
    }
}
