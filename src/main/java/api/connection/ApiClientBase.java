package api.connection;

import android.os.Looper;

import results.Result;

/**
 * Base of the API client wrappers: submits calls and names the looper they run on.
 */
public abstract class ApiClientBase {
    public abstract <A extends com.google.android.gms.common.api.Api.AnyClient, T extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T apiCall);

    public abstract Looper getLooper();
}
