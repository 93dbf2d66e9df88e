/*
 * Turns the messages posted for a BaseClient into state changes and callbacks on that client,
 * running on the client's looper. Before acting, each message is checked against the current
 * attempt and the connecting state; a dropped message that carries a holder (1 or 7) still has it
 * unregistered, so it leaves connectionProgressCallbacks. Accepted messages deliver a holder,
 * report a failure through reportFailure, or take the client through state 5 back to state 1.
 */
package play.services.client;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import common.ConnectionResult;

import handler.LooperHandler;

/**
 * A client's handler. Messages carry the connection attempt in arg1; those of an earlier attempt,
 * or outcomes arriving while the client is no longer connecting, are dropped.
 * 1/7 deliver a posted outcome, 4 and 5 report a binding failure, 6 suspends the client.
 */
public final class CallbackHandler extends LooperHandler {
    public final BaseClient<?> client;

    public CallbackHandler(BaseClient<?> client, Looper looper) {
        super(looper);
        this.client = client;
    }

    private static boolean holdsCallback(Message msg) {
        return msg.what == 1 || msg.what == 7;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each message is stamped with an attempt when it is posted, and lastConnectionAttempt
        // moves on with every new attempt. Example: a message with arg1 2 that arrives after the
        // counter reached 3 is discarded here.
        if (client.lastConnectionAttempt.get() != msg.arg1) {
            // The holder must be unregistered even when dropped, since only unregister removes it
            // from connectionProgressCallbacks.
            if (holdsCallback(msg)) {
                ((CallbackHolder<?>) msg.obj).unregister();
            }
            return;
        }
        int what = msg.what;
        // Message 6 is not in this test, so a suspension is handled whether or not the client is
        // connecting.
        if ((what == 1 || what == 7 || what == 4 || what == 5) && !client.isConnecting()) {
            if (holdsCallback(msg)) {
                ((CallbackHolder<?>) msg.obj).unregister();
            }
            return;
        }
        switch (what) {
            case 4:
                // arg2 carries the failure status, and it is stored so reportFailure can pass it
                // on.
                client.lastConnectionResult = new ConnectionResult(msg.arg2, null, null);
                // If the class check passes and no retry was requested, the client moves to state
                // 3 and nothing is reported; otherwise the stored status is reported.
                if (BaseClient.isClassAvailable(client) && !client.retryRequested) {
                    client.setState(3, null);
                    return;
                }
                reportFailure();
                return;
            case 5:
                reportFailure();
                return;
            case 6:
                // State 5 is set before the callback runs; compareAndSetState then moves it to 1
                // only if it is still 5 after onConnectionSuspended returns.
                client.setState(5, null);
                client.lastSuspendedCause = msg.arg2;
                client.lastSuspendedTime = System.currentTimeMillis();
                if (client.connectionCallbacks != null) {
                    client.connectionCallbacks.onConnectionSuspended(msg.arg2);
                }
                BaseClient.compareAndSetState(client, 5, 1, null);
                return;
            case 1:
            case 7:
                ((CallbackHolder<?>) msg.obj).deliver();
                return;
            default:
                Log.wtf("GmsClient", "Don't know how to handle message: " + what, new Exception());
        }
    }

    private void reportFailure() {
        // Status 8 is used when no result is stored, for example for message 5 after
        // lastConnectionResult was cleared.
        ConnectionResult result = client.lastConnectionResult != null ? client.lastConnectionResult : new ConnectionResult(8, null, null);
        client.connectionProgressCallback.onComplete(result);
        client.recordFailure(result);
    }
}
