/*
 * Base for calls queued for an ApiManager. The type code is fixed at construction, and subclasses
 * execute the call, report a status or an exception, and finish against a tracker.
 */
package api.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class QueuedCall {
    public final int type;

    public QueuedCall(int type) {
        this.type = type;
    }

    public abstract void onResult(Status status);

    public abstract void onFailure(Exception exception);

    public abstract void executeCall(ApiManager<?> apiManager) throws DeadObjectException;

    public abstract void onFinished(PendingResultTracker tracker, boolean flag);

    /**
     * Turns a remote failure into status 19 with a message such as "DeadObjectException: text"; a
     * null message is written as "null".
     */
    public static Status fromRemoteException(RemoteException e) {
        String simpleName = e.getClass().getSimpleName();
        String localizedMessage = e.getLocalizedMessage();
        StringBuilder sb = new StringBuilder(simpleName.length() + 2 + String.valueOf(localizedMessage).length());
        sb.append(simpleName);
        sb.append(": ");
        sb.append(localizedMessage);
        return new Status(19, sb.toString());
    }
}
