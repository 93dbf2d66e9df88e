package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import api.connection.ResultHolder;
import api.connection.ThreadFlag;
import result.ResultCallback;
import results.PendingResult;
import results.Result;

/**
 * Replaces the Play services BasePendingResult: holds one result, set once; delivers it to its
 * callback on the client's looper (main looper without a client) and tells its status listeners.
 */
public abstract class BasePendingResult<R extends Result> extends PendingResult<R> {
    /** Whether the current thread hands calls along a chain (read by updateInChain()). */
    public static final ThreadFlag transformRunning = new ThreadFlag();

    public final Object lock = new Object();
    public final WeakReference<GoogleApiClient> apiClient;
    public final Handler handler;
    public final ArrayList<StatusListener> listeners = new ArrayList<>();
    public ResultCallback<? super R> callback;
    public ResultHolder holder;
    public R result;
    /** In a chain of calls. */
    public boolean isInChain;
    /** Canceled. */
    public boolean canceled;
    public boolean forcedFailure;

    public BasePendingResult(GoogleApiClient client) {
        this.apiClient = new WeakReference<>(client);
        this.handler = new Handler(client != null ? client.getLooper() : Looper.getMainLooper());
    }

    /** The failed result for a status. */
    public abstract R createFailedResult(Status status);

    public final boolean isReady() {
        synchronized (lock) {
            return result != null;
        }
    }

    /** Sets the result. */
    public final void setResult(R result) {
        synchronized (lock) {
            if (forcedFailure || canceled) {
                releaseResult(result);
                return;
            }
            if (this.result != null) {
                throw new IllegalStateException("Results have already been set");
            }
            set(result);
        }
    }

    private void set(R result) {
        this.result = result;
        if (!canceled && callback != null) {
            deliver(callback, result);
        }
        for (StatusListener listener : listeners) {
            listener.onComplete();
        }
        listeners.clear();
    }

    private void deliver(ResultCallback<? super R> cb, R result) {
        ResultHolder h = holder;
        if (h != null) {
            h.registry.pendingResults.remove(this);
        }
        handler.post(() -> cb.onResult(result));
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> cb) {
        synchronized (lock) {
            if (cb == null || canceled) {
                callback = null;
            } else if (result != null) {
                deliver(cb, result);
            } else {
                callback = cb;
            }
        }
    }

    /** Adds a listener told when the result is set (at once if it already is). */
    public final void addStatusListener(StatusListener listener) {
        // A null listener is not rejected here, unlike Play services, which throws
        // IllegalArgumentException; here it fails later with NullPointerException when called.
        synchronized (lock) {
            if (result == null) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete();
    }

    /** Cancels: the result becomes the failed result for status 16, and the callback is not told. */
    public void cancel() {
        synchronized (lock) {
            if (!canceled) {
                // releaseResult is empty in this stub; Play services calls release() on a
                // Releasable result at this point.
                releaseResult(result);
                canceled = true;
                set(createFailedResult(new Status(16, null)));
            }
        }
    }

    /** Fails with the status unless a result is already set. */
    public final void forceFailureUnlessReady(Status status) {
        synchronized (lock) {
            if (result == null) {
                setResult(createFailedResult(status));
                forcedFailure = true;
            }
        }
    }

    /** Marks this result as part of a chain when the current thread says so. */
    public final void updateInChain() {
        isInChain = isInChain || transformRunning.get();
    }

    /** Links this result to the registry tracking it. */
    public final void setResultHolder(ResultHolder holder) {
        this.holder = holder;
    }

    /** Releases a result's resources; results here hold none. */
    public static void releaseResult(Result result) {
    }
}
