package play.services.client;

import common.ConnectionResult;

/**
 * The outcome of binding to the broker: status 0 tells the progress callback it may ask for the
 * service; any other status ends the attempt (state 1) and is reported and recorded.
 */
public final class PostServiceBindingCallback extends CallbackHolder<Boolean> {
    public final int status;

    public PostServiceBindingCallback(BaseClient<?> client, int status) {
        super(client, Boolean.TRUE);
        this.status = status;
    }

    @Override
    public final void onDeliver(Boolean listener) {
        if (status == 0) {
            // Success leaves the state alone; only a failure sets state 1.
            client.connectionProgressCallback.onComplete(ConnectionResult.RESULT_SUCCESS);
            return;
        }
        client.setState(1, null);
        ConnectionResult result = new ConnectionResult(status, null, null);
        // Reported before it is recorded, in the same order as CallbackHandler.reportFailure.
        client.connectionProgressCallback.onComplete(result);
        client.recordFailure(result);
    }
}
