package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import results.Result;

/** Replaces the Play services BaseImplementation, which holds ApiMethodImpl. */
public final class BaseImplementation {
    /** ApiMethodImpl: a call run against its API's client. */
    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends BasePendingResult<R> {
        /** The client key of the API. */
        public final Api.ClientKey<?> clientKey;
        public final Api<?> api;

        public ApiMethodImpl(Api<?> api, GoogleApiClient client) {
            // A null client is accepted here; Play services' ApiMethodImpl throws
            // NullPointerException for a null client or api.
            super(client);
            this.api = api;
            this.clientKey = api.clientKey;
        }

        /** The call's work against the client. */
        public abstract void doExecute(A client) throws RemoteException;

        /** Runs the call; a remote failure becomes status 8 (a dead binder is also rethrown). */
        public final void run(A client) throws DeadObjectException {
            try {
                doExecute(client);
            } catch (DeadObjectException e) {
                setFailedResult(new Status(8, e.getLocalizedMessage(), null));
                throw e;
            } catch (RemoteException e) {
                setFailedResult(new Status(8, e.getLocalizedMessage(), null));
            }
        }

        /** Sets a failure status as the result (a success status is refused). */
        public final void setFailedResult(Status status) {
            if (status.isSuccess()) {
                throw new IllegalArgumentException("Failed result must not be success");
            }
            setResult(createFailedResult(status));
        }
    }
}
