/*
 * Adapts a BaseImplementation.ApiMethodImpl to the queued-call contract: executeCall runs it on
 * the manager's client, failures and runtime errors become a failed Status on the call, and
 * onFinished records the call in a PendingResultTracker and attaches a status listener built from
 * that tracker.
 */
package api.connection;

import android.os.DeadObjectException;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import results.Result;

public final class ApiCallRunner<A extends BaseImplementation.ApiMethodImpl<? extends Result, Api.AnyClient>> extends QueuedCall {

    public final A call;

    public ApiCallRunner(int method, A call) {
        super(method);
        this.call = call;
    }

    @Override
    public final void onResult(Status status) {
        try {
            // setFailedResult may throw IllegalStateException, which is logged instead of
            // propagated, so reporting a failure never breaks the caller.
            this.call.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void onFailure(Exception e) {

        String simpleName = e.getClass().getSimpleName();
        String localizedMessage = e.getLocalizedMessage();
        // Capacity equals the final text length: for simpleName "IllegalStateException" (21 chars)
        // and message "closed" (6) it is 21 + 2 + 6 = 29, giving "IllegalStateException: closed";
        // a null message is counted and appended as "null".
        StringBuilder stringBuilder = new StringBuilder(((simpleName.length() + 2) + String.valueOf(localizedMessage).length()));
        stringBuilder.append(simpleName);
        stringBuilder.append(": ");
        stringBuilder.append(localizedMessage);

        Status status = new Status(10, stringBuilder.toString());
        try {

            this.call.setFailedResult(status);
        } catch (IllegalStateException e2) {
            Log.w("ApiCallRunner", "Exception reporting failure", e2);
        }
    }

    @Override
    public final void executeCall(ApiManager<?> apiManager) throws DeadObjectException {

        try {
            // Only RuntimeException is turned into a failure here; a DeadObjectException thrown by
            // run propagates to the caller.
            this.call.run(apiManager.client);
        } catch (RuntimeException e) {
            this.onFailure(e);
        }
    }

    @Override
    public final void onFinished(PendingResultTracker pendingResultTracker, boolean flag) {
        A call = this.call;
        // The entry is stored before the status listener is attached, so it already exists
        // whenever that listener is called.
        pendingResultTracker.pendingResults.put(call, Boolean.valueOf(flag));

        call.addStatusListener(new RemoveResultCallback(pendingResultTracker, call));
    }
}
