package api.connection;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import results.Result;

/**
 * Base of the API client wrappers: submits calls and names the looper they run on.
 */
public abstract class ApiClientBase {
    /**
     * Returns a call of the same type it was given; implementations decide whether to run it now
     * or queue it.
     */
    public abstract <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T apiCall);

    public abstract Looper getLooper();
}
