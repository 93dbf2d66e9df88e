/*
 * Drives one connection attempt through two steps under the caller's lock. begin() creates a
 * binding listener per API, builds a sign-in client when any client needs sign-in, and submits a
 * ClientConnectTask. connectNextClient, called after the sign-in outcome, moves from step 0 to
 * step 1 once nothing is outstanding and submits a ClientBindingTask for clients without a
 * recorded result. onConnected and onFailure count down remainingConnections; at zero the attempt
 * either aborts with the kept failure or switches the shared state to ConnectedState. The shared
 * failedConnections map holds each client's result and is read by every step.
 */
package api.connection;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;

import common.GoogleApiAvailability;
import common.ConnectionResult;
import results.Result;
import signin.SignInClient;
import signin.SignInOptions;
import play.services.client.ClientSettings;
import play.services.client.IAccountAccessor;
import play.services.client.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

/**
 * Runs the connection steps of the API clients: service bindings and sign-in, then getting the remote services.
 */
public final class ConnectionManager implements ClientState {
    public final ClientSettings clientSettings;
    /**
     * The keys are the APIs this attempt connects; a true value marks an API as optional.
     */
    public final Map<Api<?>, Boolean> isOptionalMap;
    public final GoogleApiAvailability apiAvailability;
    /**
     * Every task submitted to the executor is kept here so cancelPendingFutures can cancel it.
     */
    public final ArrayList<Future<?>> pendingFutures = new ArrayList<>();
    /**
     * 0 while bindings and sign-in run, 1 once remote services are requested; checkStep compares
     * each callback against it.
     */
    public int step = 0; // STEP_SERVICE_BINDINGS_AND_SIGN_IN
    public final Bundle connectionHints = new Bundle();
    /**
     * Set to the client count by begin and again on the switch to step 1; allConnectionsDone
     * decrements it once per callback.
     */
    public int remainingConnections;
    public boolean saveDefaultAccount;
    public boolean sessionSavingEnabled;
    public boolean hasSignInClients;
    public boolean resolveAccountSucceeded;
    /**
     * Remains true only while every client that needs sign-in is optional; a sign-in failure
     * without a resolution then lets the attempt go on without an account.
     */
    public boolean allowAutoSignIn;
    /**
     * Priority of the error kept in failureResult; it is copied to the shared state's
     * failurePriority when the step fails.
     */
    public int failurePriority;

    public final StateManager sharedState;
    public final Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> signInClientFactory;
    public final Lock lock;
    public SignInClient signInClient;
    public IAccountAccessor accountAccessor;
    public ConnectionResult failureResult;
    public final Context context;
    /**
     * Holds the client keys of optional APIs that require sign-in; clearPendingClients gives each
     * of them a result.
     */
    public final HashSet optionalSignInClients = new HashSet();

    public ConnectionManager(StateManager sharedState, ClientSettings clientSettings, Map<Api<?>, Boolean> isOptionalMap, GoogleApiAvailability apiAvailability, Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> signInClientFactory, Lock lock, Context context) {
        this.sharedState = sharedState;
        this.clientSettings = clientSettings;
        this.isOptionalMap = isOptionalMap;
        this.apiAvailability = apiAvailability;
        this.signInClientFactory = signInClientFactory;
        this.lock = lock;
        this.context = context;
    }

    @Override
    @GuardedBy("mLock")
    public final void onFailure(ConnectionResult connectionResult, Api<?> api, boolean isOptional) {
        // A callback that arrives during step 0 has already aborted the attempt inside checkStep.
        if (!checkStep(STEP_GETTING_REMOTE_SERVICE)) {
            return;
        }

        // The result is recorded before counting down, so the final countdown sees it in
        // failureResult.
        recordClientResult(connectionResult, api, isOptional);
        if (allConnectionsDone()) {
            completeConnection();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final void begin() {
        // Every begin() starts from clean results, flags and step 0.
        this.sharedState.failedConnections.clear();
        this.hasSignInClients = false;
        this.failureResult = null;
        this.step = STEP_SERVICE_BINDINGS_AND_SIGN_IN;
        this.allowAutoSignIn = true;
        this.resolveAccountSucceeded = false;
        this.saveDefaultAccount = false;
        HashMap map = new HashMap();
        // Each API's client must already be in sharedState.clients; a missing client throws
        // NullPointerException.
        for (Api<?> api : this.isOptionalMap.keySet()) {
            Api.Client client = this.sharedState.clients.get(api.clientKey);
            Objects.requireNonNull(client, "null reference");
            Objects.requireNonNull(api.clientBuilder);
            boolean isOptional = this.isOptionalMap.get(api).booleanValue();

            if (client.requiresSignIn()) {
                this.hasSignInClients = true;
                if (isOptional) {
                    this.optionalSignInClients.add(api.clientKey);
                } else {
                    this.allowAutoSignIn = false;
                }
            }
            // Pairs each client with the listener for its binding result; the map goes to
            // ClientConnectTask.
            map.put(client, new ServiceBindingListener(this, api, isOptional));
        }

        if (this.hasSignInClients) {
            Preconditions.checkNotNull(this.clientSettings);
            Preconditions.checkNotNull(this.signInClientFactory);
            // The session id is taken from the identity hash of the owning api client.
            this.clientSettings.sessionId = System.identityHashCode(
                    this.sharedState.apiClient);

            // SignIn or Resolution needed.
            ConnectionCallbackRelay connectionCallbackRelay = new ConnectionCallbackRelay(this);
            ClientSettings clientSettings = this.clientSettings;
            this.signInClient = this.signInClientFactory.buildClient(
                    this.context,
                    this.sharedState.apiClient.looper,
                    clientSettings,
                    clientSettings.clientOptions,
                    connectionCallbackRelay,
                    connectionCallbackRelay);
        }
        // Counts every client in the shared state, not only the keys of isOptionalMap.
        this.remainingConnections = this.sharedState.clients.size();
        this.pendingFutures.add(ExecutorHolder.executor.submit(new ClientConnectTask(this, map)));
    }

    @Override
    @GuardedBy("mLock")
    public final boolean disconnect() {
        // Queued tasks are cancelled before the state is set to failed; true clears the stored
        // account when the sign-in client is connected.
        cancelPendingFutures();
        disconnectSignInClient(true);
        this.sharedState.setStateFailed(null);
        return true;
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnected(Bundle bundle) {
        if (!checkStep(STEP_GETTING_REMOTE_SERVICE)) {
            return;
        }
        // Hints from every client are merged into one bundle, and a later key overwrites an
        // earlier one.
        if (bundle != null) {
            this.connectionHints.putAll(bundle);
        }
        if (allConnectionsDone()) {
            completeConnection();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnectionSuspended(int cause) {
        // A suspension while connecting aborts the attempt with code 8, the same code used for
        // step mismatches and for excess callbacks.
        abortConnection(
                new ConnectionResult(8, null, null));
    }

    @GuardedBy("mLock")
    public final void clearPendingClients() {
        // Drops sign-in: the api client requires no scopes, and each optional sign-in client gets
        // code 17, so step 1 skips it and completeConnection disconnects it.
        this.hasSignInClients = false;
        this.sharedState.apiClient.requiredScopes = Collections.emptySet();
        Iterator it = this.optionalSignInClients.iterator();
        while (it.hasNext()) {
            Api.AnyClientKey clientKey = (Api.AnyClientKey) it.next();
            // A result already recorded for the client is kept, not overwritten.
            if (!this.sharedState.failedConnections.containsKey(clientKey)) {
                this.sharedState.failedConnections.put(clientKey, new ConnectionResult(17, null, null));
            }
        }
    }

    @GuardedBy("mLock")
    public final void disconnectSignInClient(boolean stopAccount) {
        SignInClient signInClient = this.signInClient;
        if (signInClient != null) {
            // The stored account is cleared only when the sign-in client is connected and
            // stopAccount is set.
            if (signInClient.isConnected() && stopAccount) {
                signInClient.clearAccountFromSessionStore();
            }
            signInClient.disconnect();
            Objects.requireNonNull(this.clientSettings, "null reference");
            this.accountAccessor = null;
        }
    }

    /**
     * Swaps the shared state to ConnectedState under stateLock and wakes every waiter on
     * stateCondition. It then saves the account if requested, disconnects the clients that have a
     * result, and reports the hints.
     */
    @GuardedBy("mLock")
    public final void completeConnection() {
        StateManager sharedState = this.sharedState;
        sharedState.stateLock.lock();
        try {
            sharedState.apiClient.stopResuming();
            sharedState.state = new ConnectedState(sharedState);
            sharedState.state.begin();
            sharedState.stateCondition.signalAll();
        } finally {
            sharedState.stateLock.unlock();
        }

        ExecutorHolder.executor.execute(new ActionRunnable(this, 0));
        SignInClient signInClient = this.signInClient;
        if (signInClient != null) {
            // The default account is saved only when account resolution asked for it, and
            // accountAccessor must then have been set by that resolution.
            if (this.saveDefaultAccount) {
                IAccountAccessor accountAccessor = this.accountAccessor;
                Objects.requireNonNull(accountAccessor, "null reference");
                signInClient.saveDefaultAccount(accountAccessor, this.sessionSavingEnabled);
            }
            // false keeps the stored account, whereas disconnect() passes true.
            disconnectSignInClient(false);
        }
        // Disconnects every client that has a recorded failure.
        Iterator it = this.sharedState.failedConnections.keySet().iterator();
        while (it.hasNext()) {
            Api.AnyClientKey clientKey = (Api.AnyClientKey) it.next();
            Api.Client client = this.sharedState.clients.get(clientKey);
            Objects.requireNonNull(client, "null reference");
            client.disconnect();
        }
        // An empty hints bundle is reported as null.
        this.sharedState.clientCallbacks.onComplete(this.connectionHints.isEmpty() ? null : this.connectionHints);
    }

    @GuardedBy("mLock")
    public final void abortConnection(ConnectionResult error) {
        cancelPendingFutures();
        // The stored account is cleared only when the error has no resolution, so it survives a
        // resolvable error.
        disconnectSignInClient(!error.hasResolution());
        this.sharedState.setStateFailed(error);
        this.sharedState.clientCallbacks.onFailure(error);
    }

    @GuardedBy("mLock")
    public final void recordClientResult(ConnectionResult connectionResult, Api<?> api, boolean isOptional) {
        Objects.requireNonNull(api.clientBuilder);
        // The result becomes failureResult when the API is required, the result has a resolution,
        // or availability offers a resolution intent for its code. Because the priority is always
        // MAX_VALUE, the test MAX_VALUE < priority never holds and the first such result is the
        // one kept. An optional API whose code has no resolution is only recorded in
        // failedConnections.
        if ((!isOptional || connectionResult.hasResolution() || this.apiAvailability.getErrorResolutionIntent(null, connectionResult.errorCode, null) != null) && (this.failureResult == null || Integer.MAX_VALUE < this.failurePriority)) {
            this.failureResult = connectionResult;
            this.failurePriority = Integer.MAX_VALUE;
        }
        // Every result, whether kept or not, is stored under the client key so that later steps
        // skip this client.
        this.sharedState.failedConnections.put(api.clientKey, connectionResult);
    }

    @GuardedBy("mLock")
    public final void connectNextClient() {
        // Nothing happens while connections are still outstanding.
        if (this.remainingConnections != 0) {
            return;
        }

        // Go on when no sign-in is needed or the account has been resolved
        if (!this.hasSignInClients || this.resolveAccountSucceeded) {
            ArrayList clientList = new ArrayList();
            this.step = STEP_GETTING_REMOTE_SERVICE;
            // The count restarts at the full client count and includes clients that already have a
            // result; the loop counts each of those down. For example, with 3 clients and 1 result
            // the loop leaves 2, and the two bound clients bring it to 0.
            this.remainingConnections = this.sharedState.clients.size();
            Api.AnyClientKey clientKey;

            Iterator it = this.sharedState.clients.keySet().iterator();
            while (it.hasNext()) {
                clientKey = (Api.AnyClientKey) it.next();
                if (this.sharedState.failedConnections.containsKey(clientKey)) {
                    // If every client already has a result, the last countdown here completes or
                    // aborts the attempt and no task is submitted.
                    if (allConnectionsDone()) {
                        completeConnection();
                    }
                } else {
                    clientList.add(
                            this.sharedState.clients.get(clientKey));
                }
            }

            if (!clientList.isEmpty()) {
                this.pendingFutures.add(ExecutorHolder.executor.submit(new  ClientBindingTask(this, clientList)));
            }
        }
    }

    /**
     * On a mismatch it logs both step names, aborts with code 8 and returns false, so the caller
     * drops the callback.
     */
    @GuardedBy("mLock")
    public final boolean checkStep(int stepToCheck) {
        // The callback belongs to another step than the current one
        if (this.step != stepToCheck) {
            Log.w("GACConnecting", this.sharedState.apiClient.dumpToString());
            Log.w("GACConnecting", "Unexpected callback in ".concat(toString()));
            Log.w("GACConnecting", "mRemainingConnections=" + this.remainingConnections);
            String currentStep;
            if (this.step != 0) {
                currentStep = "STEP_GETTING_REMOTE_SERVICE";
            } else {
                currentStep = "STEP_SERVICE_BINDINGS_AND_SIGN_IN";
            }

            String targetStep;
            if (stepToCheck == 0) {
                targetStep = "STEP_SERVICE_BINDINGS_AND_SIGN_IN";
            } else {
                targetStep = "STEP_GETTING_REMOTE_SERVICE";
            }
            // The capacity is both step names plus 70 for the fixed text: 38 for "GoogleApiClient
            // connecting is in step " and 32 for " but received callback for step ".
            StringBuilder sb = new StringBuilder(currentStep.length() + 70 + targetStep.length());
            sb.append("GoogleApiClient connecting is in step ");
            sb.append(currentStep);
            sb.append(" but received callback for step ");
            sb.append(targetStep);
            Log.e("GACConnecting", sb.toString(), new Exception());
            abortConnection(
                    new ConnectionResult(8, null, null));
            return false;
        }
        return true;
    }

    /**
     * Decrements first: 2 → 1 returns false, 1 → 0 returns true unless a failure was kept (then it
     * aborts with that failure), and 0 → -1 aborts as too many callbacks.
     */
    @GuardedBy("mLock")
    public final boolean allConnectionsDone() {
        int i = this.remainingConnections - 1;
        this.remainingConnections = i;
        if (i > 0) {
            return false;
        } else if (i < 0) {
            Log.w("GACConnecting", this.sharedState.apiClient.dumpToString());
            Log.wtf("GACConnecting", "GoogleApiClient received too many callbacks for the given step. Clients may be in an unexpected state; GoogleApiClient will now disconnect.", new Exception());
            abortConnection(
                    new ConnectionResult(8, null, null));
            return false;
        } else if (this.failureResult != null) {
            // When the step ends with an error kept, its priority goes to the shared state before the
            // abort.
            this.sharedState.failurePriority = this.failurePriority;
            abortConnection(this.failureResult);
            return false;
        } else {
            return true;
        }
    }

    /**
     * cancel(true) interrupts a task that is already running; ManagerTask checks
     * Thread.interrupted before it runs its step.
     */
    public final void cancelPendingFutures() {
        ArrayList<Future<?>> arrayList = this.pendingFutures;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Future<?> future = arrayList.get(i);
            i++;
            future.cancel(true);
        }
        this.pendingFutures.clear();
    }

    @Override
    public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T apiCall) {
        // Calls made while connecting wait in the api client's work queue.
        this.sharedState.apiClient.workQueue.add(apiCall);
        return apiCall;
    }

    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T apiCall) {
        // Direct execution is refused until the connection is made.
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /**
     * Empty: the attempt is driven by begin() and the callbacks.
     */
    @Override
    public final void connect() {
    }

    /**
     * Step values compared by checkStep; any nonzero step is logged as
     * STEP_GETTING_REMOTE_SERVICE.
     */
    protected static final int STEP_GETTING_REMOTE_SERVICE = 1;
    protected static final int STEP_SERVICE_BINDINGS_AND_SIGN_IN = 0;
}
