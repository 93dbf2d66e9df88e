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
    /** Whether the current thread hands calls along a chain (read by k()). */
    public static final ThreadFlag c_3 = new ThreadFlag();

    public final Object a_9 = new Object();
    public final WeakReference<GoogleApiClient> a_14;
    public final Handler handler;
    public final ArrayList<StatusListener> listeners = new ArrayList<>();
    public ResultCallback<? super R> callback;
    public ResultHolder holder;
    public R a_5;
    /** In a chain of calls. */
    public boolean d;
    /** Canceled. */
    public boolean b;
    public boolean forcedFailure;

    public BasePendingResult(GoogleApiClient client) {
        this.a_14 = new WeakReference<>(client);
        this.handler = new Handler(client != null ? client.getLooper() : Looper.getMainLooper());
    }

    /** The failed result for a status. */
    public abstract R e(Status status);

    public final boolean isReady() {
        synchronized (a_9) {
            return a_5 != null;
        }
    }

    /** Sets the result. */
    public final void h(R result) {
        synchronized (a_9) {
            if (forcedFailure || b) {
                l(result);
                return;
            }
            if (a_5 != null) {
                throw new IllegalStateException("Results have already been set");
            }
            set(result);
        }
    }

    private void set(R result) {
        a_5 = result;
        if (!b && callback != null) {
            deliver(callback, result);
        }
        for (StatusListener listener : listeners) {
            listener.onTimeout();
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

    /** setResultCallback. */
    public final void a(ResultCallback<? super R> cb) {
        synchronized (a_9) {
            if (cb == null || b) {
                callback = null;
            } else if (a_5 != null) {
                deliver(cb, a_5);
            } else {
                callback = cb;
            }
        }
    }

    @Override
    public final void setResultCallback(ResultCallback<? super R> cb) {
        a(cb);
    }

    /** Adds a listener told when the result is set (at once if it already is). */
    public final void b(StatusListener listener) {
        synchronized (a_9) {
            if (a_5 == null) {
                listeners.add(listener);
                return;
            }
        }
        listener.onTimeout();
    }

    /** Cancels: the result becomes the failed result for status 16, and the callback is not told. */
    public void d() {
        synchronized (a_9) {
            if (!b) {
                l(a_5);
                b = true;
                set(e(new Status(16, null)));
            }
        }
    }

    /** forceFailureUnlessReady. */
    public final void f(Status status) {
        synchronized (a_9) {
            if (a_5 == null) {
                h(e(status));
                forcedFailure = true;
            }
        }
    }

    /** Marks this result as part of a chain when the current thread says so. */
    public final void k() {
        d = d || c_3.get();
    }

    /** Links this result to the registry tracking it. */
    public final void m(ResultHolder holder) {
        this.holder = holder;
    }

    /** Releases a result's resources; results here hold none. */
    public static void l(Result result) {
    }
}
