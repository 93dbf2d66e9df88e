package api.connection;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import common.ConnectionResult;
import results.Result;

/**
 * Operations a client state offers: connect() starts connecting, disconnect() disconnects,
 * maybeSignOut() signs the optional auth half out (nothing for a single StateManager). dump writes
 * the state for diagnostics.
 */
public interface ClientOperations {
    void maybeSignOut();

    void connect();

    boolean isConnected();

    void dump(String str, FileDescriptor fd, PrintWriter writer, String[] args);

    ConnectionResult getConnectionResult();

    /**
     * Tells whether the given connection listener fits this client.
     */
    boolean maybeSignIn(ConnectionListener connectionListener);

    /**
     * @param apiCall The call
     * @return The api call
     * @param <A> The api type
     * @param <T> The api call type
     */
    <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueueApiCall(T apiCall);

    /**
     * Places an api call into the current work queue.
     * @param apiCall The call
     * @return The enqueued api call
     * @param <A> The api type
     * @param <R> The result's {@link Result} type
     * @param <T> The api call type
     */
    <A extends Api.AnyClient, R extends Result, T  extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T apiCall);

    void disconnect();
}
