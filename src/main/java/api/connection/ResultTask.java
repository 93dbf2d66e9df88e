/*
 * Runnable that handles a completed result in one of three ways, picked by taskId. Id 1 applies a
 * sign-in response to a SignInCoordinator. Id 2 copies a Task's outcome into a TaskWrapper's
 * source. Any other id delivers a location Task result to a LocationHolder's listener. holder and
 * payload are cast to the types each case expects, so the taskId given to the constructor must
 * match them.
 */
package api.connection;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.Objects;
import java.util.Set;

import common.ConnectionResult;
import listener.ListenerWrapper;
import location.LocationReceiver;
import app.parcel.SignInResponse;
import play.services.client.IAccountAccessor;
import play.services.client.ResolveAccountResponse;
import signin.SignInClientBuilder;
import tasks.LocationHolder;
import tasks.Task;
import tasks.TaskWrapper;

public final class ResultTask implements Runnable {
    public final int taskId;
    public final Object holder;
    public final Object payload;

    public ResultTask(Object holder, Object payload, int taskId) {
        this.taskId = taskId;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 1: {
                SignInCoordinator coordinator = (SignInCoordinator) holder;
                SignInResponse response = (SignInResponse) payload;
                SignInClientBuilder builder = SignInCoordinator.clientBuilder;
                ConnectionResult connectionResult = response.connectionResult;
                // A failed sign-in goes straight to onSignInFailed with the response's own result.
                // The sign-in client is then disconnected at the end of the case.
                if (connectionResult.isSuccess()) {
                    ResolveAccountResponse resolveAccountResponse = response.resolveAccountResponse;
                    Objects.requireNonNull(resolveAccountResponse, "null reference");
                    ConnectionResult resolveResult = resolveAccountResponse.connectionResult;
                    // Sign-in can succeed while resolving the account fails. That case is logged
                    // with wtf, reported with the resolve result, and disconnects before
                    // returning, because the return skips the disconnect at the end.
                    if (!resolveResult.isSuccess()) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(resolveResult)),
                            new Exception());
                        ((ApiClientCallbacks) coordinator.connectionCallbacks).onSignInFailed(resolveResult);
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    IAccountAccessor accountAccessor = resolveAccountResponse.accountAccessor();
                    Set<Scope> scopes = coordinator.scopes;
                    ApiClientCallbacks callbacks = (ApiClientCallbacks) coordinator.connectionCallbacks;
                    Objects.requireNonNull(callbacks);
                    // Accessor and scopes are both stored on the callbacks. The remote service is
                    // requested now only if the callbacks are already connected.
                    if (accountAccessor != null && scopes != null) {
                        callbacks.accountAccessor = accountAccessor;
                        callbacks.scopes = scopes;
                        if (callbacks.connected) {
                            callbacks.client.getRemoteService(accountAccessor, scopes);
                        }
                    } else {
                        // A missing accessor or scope set is treated as a failure with a
                        // ConnectionResult of code 4.
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        callbacks.onSignInFailed(new ConnectionResult(4, null, null));
                    }
                } else {
                    ((ApiClientCallbacks) coordinator.connectionCallbacks).onSignInFailed(connectionResult);
                }
                coordinator.signInClient.disconnect();
                break;
            }
            case 2:
                Task task = (Task) payload;
                // A cancelled task cancels the wrapper's source instead of completing it.
                if (task.canceled) {
                    ((TaskWrapper) holder).source.cancel();
                } else {
                    try {
                        // A null result makes requireNonNull throw a NullPointerException, which
                        // the second catch passes to setException. A RuntimeExecutionException is
                        // unwrapped to its cause when that cause is an Exception. With no
                        // exception, the source completes with null.
                        Objects.requireNonNull(((TaskWrapper) holder).result);
                    } catch (RuntimeExecutionException e) {
                        if (e.getCause() instanceof Exception) {
                            ((TaskWrapper) holder).source
                                .setException((Exception) e.getCause());
                        } else {
                            ((TaskWrapper) holder).source.setException(e);
                        }
                        // Leaving the switch here keeps setResult from running after an exception
                        // has been set.
                        break;
                    } catch (Exception e) {
                        ((TaskWrapper) holder).source.setException(e);
                        break;
                    }
                    ((TaskWrapper) holder).source.setResult(null);
                }
                break;
            default:
                // The listener is read and called under the holder's lock, so it cannot be cleared
                // under that lock mid-delivery.
                synchronized (((LocationHolder) holder).lock) {
                    ListenerWrapper listener = ((LocationHolder) holder).listener;
                    if (listener != null) {
                        // getResult runs only when a listener is present, and its value is cast to
                        // Location.
                        Object result = ((Task) payload).getResult();
                        LocationReceiver receiver = (LocationReceiver) listener.callback;
                        Location location = (Location) result;
                        // A null location reaches the receiver as an error string instead of a
                        // location.
                        if (location == null) {
                            receiver.onError("location unavailable");
                        } else {
                            receiver.onLocation(location);
                        }
                    }
                }
        }
    }
}
