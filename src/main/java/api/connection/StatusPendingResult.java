package api.connection;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.BasePendingResult;

import result.Result;

/**
 * Pending result whose failure result is just the given Status.
 */
public final class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(c_2 googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result e(Status response) {
        return response;
    }
}
