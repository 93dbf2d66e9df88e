/*
 * Runs a remote call against an ApiManager and settles a TaskSource instead of returning a result.
 * Subclasses supply the call in doExecute, and every failure path in this class ends as an
 * exception on completer.
 */
package api.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskSource;

public abstract class ApiCall<T> extends FeatureApiCall {

    public final TaskSource<T> completer;

    public ApiCall(int method, TaskSource<T> completer) {
        super(method);
        this.completer = completer;
    }

    @Override
    public final void executeCall(ApiManager<?> apiManager) throws DeadObjectException {
        try {
            this.doExecute(apiManager);
        } catch (DeadObjectException e) {
            this.onResult(QueuedCall.fromRemoteException(e));
            throw e;
        } catch (RemoteException e2) {
            this.onResult(QueuedCall.fromRemoteException(e2));
        } catch (RuntimeException e3) {
            // Runtime errors reach the task unchanged, not converted to a status.
            this.completer.setException(e3);
        }
    }

    public abstract void doExecute(ApiManager<?> apiManager) throws RemoteException;

    @Override
    public final void onResult(Status status) {
        // Wrapped in ApiException so the status can be read from the failed task.
        this.completer.setException(new ApiException(status));
    }

    @Override
    public final void onFailure(Exception e) {
        this.completer.setException(e);
    }
}
