/*
 * Adapts a GoogleApi instance to ApiClientBase. enqueue submits the call to the wrapped instance
 * with code 1 and returns the same call object, and getLooper returns that instance's looper.
 */
package api.connection;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import results.Result;
import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

/**
 * Forwards API calls and the looper of the wrapped API instance.
 */
public final class ApiClientWrapper<O extends Api.ApiOptions> extends ApiClientBase {
    @NotOnlyInitialized
    public com.google.android.gms.common.api.GoogleApi<O> client;

    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T apiCall) {
        this.client.submitCall(1, apiCall);
        return apiCall;
    }

    @Override
    public final Looper getLooper() {
        return this.client.looper;
    }
}
