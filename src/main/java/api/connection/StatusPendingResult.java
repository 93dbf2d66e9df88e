/*
 * Pending result whose values are Status objects; a failure status is returned unchanged as the
 * failed result.
 */
package api.connection;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BasePendingResult;

import results.Result;

public final class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * The failing Status is itself a Result, so nothing needs wrapping.
     */
    @Override
    public final Result createFailedResult(Status response) {
        return response;
    }
}
