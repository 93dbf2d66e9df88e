package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import results.Result;

/** Replaces the Play services BaseImplementation.ApiMethodImpl: a call run against its API's client. */
public abstract class a_2<R extends Result, A extends com.google.android.gms.common.api.Api.AnyClient> extends BasePendingResult<R> {
    /** The client key of the API. */
    public final com.google.android.gms.common.api.Api.ClientKey<?> a;
    public final com.google.android.gms.common.api.Api<?> api;

    public a_2(com.google.android.gms.common.api.Api<?> api, GoogleApiClient client) {
        super(client);
        this.api = api;
        this.a = api.clientKey;
    }

    /** The call's work against the client. */
    public abstract void n(A client) throws RemoteException;

    /** Runs the call; a remote failure becomes status 8 (a dead binder is also rethrown). */
    public final void o(A client) throws DeadObjectException {
        try {
            n(client);
        } catch (DeadObjectException e) {
            p(new Status(8, e.getLocalizedMessage(), null));
            throw e;
        } catch (RemoteException e) {
            p(new Status(8, e.getLocalizedMessage(), null));
        }
    }

    /** setFailedResult. */
    public final void p(Status status) {
        if (status.m()) {
            throw new IllegalArgumentException("Failed result must not be success");
        }
        h(e(status));
    }
}
