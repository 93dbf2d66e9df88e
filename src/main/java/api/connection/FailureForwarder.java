/*
 * Completes a StatusPendingResult with RESULT_INTERNAL_ERROR on any connection failure, whatever
 * the ConnectionResult holds.
 */
package api.connection;

import com.google.android.gms.common.api.Status;

import common.ConnectionResult;

public final class FailureForwarder implements OnConnectionFailedListener {
    public final StatusPendingResult handler;

    public FailureForwarder(StatusPendingResult handler) {
        this.handler = handler;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        handler.setResult(Status.RESULT_INTERNAL_ERROR);
    }
}
