/*
 * Implements the connection client. It keeps the API clients, fixes one sign-in mode, and on the
 * first connect builds a delegate: a CompositeClient when some clients need sign-in in optional
 * mode, otherwise a StateManager. API calls go to that delegate, or wait in a queue while it does
 * not exist yet. The delegate reports connect, failure and suspension back through the
 * ConnectionStateListener methods, which pass them on to registered listeners through
 * ClientEvents. A suspension can start a resume cycle run by handler messages and an update
 * receiver. Shared state such as the delegate, the queue, the mode and the resume flag is changed
 * under the lock.
 */
package api.connection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.BasePendingResult;

import auth.AuthApi;
import auth.SignOutOperation;
import callbacks.ConnectionCallbackAdapter;
import collection.ArrayMap;
import common.ConnectionResult;
import common.GoogleApiAvailability;
import common.PlayServicesUtil;
import play.services.client.ClientEvents;
import play.services.client.ClientSettings;
import play.services.client.Preconditions;
import results.PendingResult;
import results.Result;
import signin.SignIn;
import signin.SignInClient;
import signin.SignInOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

public final class GoogleApiClientImpl extends GoogleApiClient implements ConnectionStateListener {
    /**
     * A value of zero or more means the sign-in mode was fixed in the constructor, and connect and
     * blockingConnect then insist that it is set.
     */
    public final int autoManageId;
    public final Looper looper;

    /**
     * Stays null until initializeClient builds it and is never reset. execute throws while it is
     * null, but enqueue parks calls in workQueue instead.
     */
    public ClientOperations delegate = null;

    /**
     * In composite mode these keys are split by client key into sign-in and other groups. Every
     * key must match a client in clientMap, or initializeClient throws.
     */
    public final Map<Api<?>, Boolean> isOptionalMap;
    public final Map<Api.AnyClientKey<?>, Api.Client> clientMap;
    public final Lock lock;
    public final Context context;
    public final ClientEvents clientEvents;
    public final ClientHandler handler;
    /**
     * Delay before handler message 1, the resume timeout: 120000 ms is two minutes.
     */
    public long resumeTimeoutMillis = 120000L;
    /**
     * Delay before handler message 2, the first resume retry: 5000 ms.
     */
    public long retryDelayMillis = 5000L;
    public final GoogleApiAvailability availability;
    public GooglePlayServicesUpdatedReceiver updateReceiver;
    /**
     * Set in onConnectionSuspended and cleared only by stopResuming. While it is true, execute
     * fails calls instead of handing them to the delegate.
     */
    public volatile boolean resuming;
    public final ClientSettings clientSettings;
    public final Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;
    public final ArrayList<ConnectionForwarder> clientCallbacksList;
    /**
     * Holds results that are failed with CONNECTION_LOST_STATUS on suspension and cancelled on
     * disconnect.
     */
    public final PendingResultRegistry unconsumedApiCalls;
    public Set<Scope> requiredScopes = new HashSet<>();

    public final ListenerRegistry lifecycleCallbacks = new ListenerRegistry();

    /**
     * Raw queue of ApiMethodImpl calls made by enqueue before a delegate exists. onComplete drains
     * it through execute, and disconnect cancels what is left.
     */
    public final LinkedList workQueue = new LinkedList<>();
    /**
     * Null until it is passed in, computed, or set by initializeClient. After that, a call with a
     * different mode throws.
     */
    public Integer signInMode = null;

    /**
     * Built around this client and handed to ClientEvents as it is constructed.
     */
    public final ConnectionCallbackAdapter connectionListener = new ConnectionCallbackAdapter(this);

    /**
     * The sign-in mode argument is kept only for an auto-managed id of zero or more. Connection
     * callbacks are registered inline, and a listener that is already present is logged and
     * skipped rather than added twice.
     */
    public GoogleApiClientImpl(Context context, Lock lock, Looper looper, ClientSettings settings, GoogleApiAvailability availability, Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> clientBuilder, Map<Api<?>, Boolean> isOptionalMap, List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> connectionFailedListeners, Map<Api.AnyClientKey<?>, Api.Client> clientMap, int clientId, int signInMode, ArrayList<ConnectionForwarder> clientCallbacksList) {
        this.context = context;
        this.lock = lock;
        this.clientEvents = new ClientEvents(looper, this.connectionListener);
        this.looper = looper;
        this.handler = new ClientHandler(this, looper);
        this.availability = availability;
        this.autoManageId = clientId;
        if (clientId >= 0) {
            this.signInMode = signInMode;
        }
        this.isOptionalMap = isOptionalMap;
        this.clientMap = clientMap;
        this.clientCallbacksList = clientCallbacksList;
        this.unconsumedApiCalls = new PendingResultRegistry();
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            ClientEvents events = this.clientEvents;
            Objects.requireNonNull(events);
            Objects.requireNonNull(callbacks, "null reference");
            synchronized (events.lock) {
                if (events.connectionCallbacks.contains(callbacks)) {
                    String description = String.valueOf(callbacks);
                    // 62 is the length of the two fixed parts of the warning:
                    // "registerConnectionCallbacks(): listener " has 40 characters and " is
                    // already registered" has 22.
                    int capacity = description.length() + 62;
                    Log.w("GmsClientEvents",
                            new StringBuilder(capacity).append("registerConnectionCallbacks(): listener ").append(description)
                            .append(" is already registered").toString());
                } else {
                    events.connectionCallbacks.add(callbacks);
                }
            }
            // Already connected: deliver the connected callback right away.
            if (events.connectionCheck.isConnected()) {
                Handler eventHandler = events.handler;
                eventHandler.sendMessage(eventHandler.obtainMessage(1, callbacks));
            }
        }
        // Failure listeners are registered through ClientEvents itself, with no immediate
        // delivery.
        for (OnConnectionFailedListener listener : connectionFailedListeners) {
            this.clientEvents.registerConnectionFailedListener(listener);
        }
        this.clientSettings = settings;
        this.clientBuilder = clientBuilder;
    }

    /**
     * Returns 3 (SIGN_IN_MODE_NONE) when no client requires sign-in, 2 (OPTIONAL) when one
     * requires it, one provides it and explicitSignIn is set, and 1 (REQUIRED) otherwise. Example:
     * a single client that requires but does not provide sign-in gives 1. The callers here pass
     * false, so they only ever get 3 or 1.
     */
    public static int computeSignInMode(Iterable<Api.Client> clients, boolean explicitSignIn) {
        boolean requireSignIn = false;
        boolean anyImplicitSignIn = false;
        Iterator<Api.Client> i = clients.iterator();
        while (i.hasNext()) {
            Api.Client client = i.next();
            if (client.requiresSignIn()) {
                requireSignIn = true;
            }
            if (client.providesSignIn()) {
                anyImplicitSignIn = true;
            }
        }
        if (!requireSignIn) {
            return 3;
        }
        if (anyImplicitSignIn && explicitSignIn) {
            return 2;
        }
        return 1;
    }

    /**
     * The flag is read under the lock, so a stopResuming that runs before this keeps the client
     * from reconnecting.
     */
    public static void resumeIfResuming(GoogleApiClientImpl apiClient) {
        apiClient.lock.lock();
        try {
            // connectClient asserts the delegate is present, which holds because resuming is only
            // set after a delegate reported a suspension.
            if (apiClient.resuming) {
                apiClient.connectClient();
            }
        } finally {
            apiClient.lock.unlock();
        }
    }

    /**
     * Queued calls are drained through execute first, so they reach the delegate, or are failed if
     * a resume is active, before any listener hears of the connection. The rest must run on the
     * ClientEvents handler thread and does not allow a nested run.
     */
    @Override
    @GuardedBy("mLock")
    public final void onComplete(Bundle connectionHint) {
        while (!this.workQueue.isEmpty()) {
            execute((BaseImplementation.ApiMethodImpl) this.workQueue.remove());
        }
        ClientEvents connectLogger = this.clientEvents;
        Preconditions.checkHandlerThread(connectLogger.handler, "onConnectionSuccess must only be called on the Handler thread");
        synchronized (connectLogger.lock) {
            Preconditions.checkState(!connectLogger.processingConnected);
            // Drops queued single-listener connected messages, such as those the constructor
            // posts, since every current callback is invoked just below.
            connectLogger.handler.removeMessages(1);
            connectLogger.processingConnected = true;
            Preconditions.checkState(connectLogger.pendingConnectionCallbacks.isEmpty());

            // Iterates a copy so callbacks may register or unregister during the loop. The loop
            // stops as soon as the client is marked disconnected, the connection check fails, or
            // the sequence number moves on.
            ArrayList callbacks = new ArrayList(connectLogger.connectionCallbacks);
            int i = connectLogger.sequenceNumber.get();
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks) it.next();
                if (!connectLogger.connected || !connectLogger.connectionCheck.isConnected() || connectLogger.sequenceNumber.get() != i) {
                    break;
                } else if (!connectLogger.pendingConnectionCallbacks.contains(connectionCallbacks)) {
                    connectionCallbacks.onConnected(connectionHint);
                }
            }
            connectLogger.pendingConnectionCallbacks.clear();
            connectLogger.processingConnected = false;
        }
    }

    /**
     * Decides first whether the failure ends a resume cycle. Listeners hear of the failure only
     * when no resume is active afterwards, and callbacks are then disabled.
     */
    @Override
    @GuardedBy("mLock")
    public final void onFailure(ConnectionResult result) {
        boolean shouldStopResuming;
        int errorCode = result.errorCode;
        Objects.requireNonNull(this.availability);
        // Error code 18 keeps an active resume going. Error code 1 ends it only when Play services
        // are not installed. Every other code ends it.
        if (errorCode == 18) {
            shouldStopResuming = false;
        } else if (errorCode == 1) {
            // true ^ installed is the same as !installed.
            shouldStopResuming = true ^ PlayServicesUtil.isGooglePlayServicesInstalled(this.context);
        } else {
            shouldStopResuming = true;
        }
        if (shouldStopResuming) {
            stopResuming();
        }
        if (!this.resuming) {
            ClientEvents logger = this.clientEvents;
            Preconditions.checkHandlerThread(logger.handler, "onConnectionFailure must only be called on the Handler thread");
            logger.handler.removeMessages(1);
            synchronized (logger.lock) {
                ArrayList callbacks = new ArrayList(logger.connectionFailedListeners);
                int initialConnectionFailureSequenceNumber = logger.sequenceNumber.get();
                Iterator it = callbacks.iterator();
                while (it.hasNext()) {
                    OnConnectionFailedListener onConnectionFailedListener = (OnConnectionFailedListener) it.next();
                    // Stops if the client was marked disconnected or the sequence number changed
                    // while listeners ran.
                    if (!logger.connected || logger.sequenceNumber.get() != initialConnectionFailureSequenceNumber) {
                        break;
                    } else if (logger.connectionFailedListeners.contains(onConnectionFailedListener)) {
                        onConnectionFailedListener.onConnectionFailed(result);
                    }
                }
            }
            this.clientEvents.disableCallbacks();
        }
    }

    @Override
    @GuardedBy("mLock")
    public final void onConnectionSuspended(int cause, boolean retry) {
        // Cause 1 with no retry from the delegate starts a resume: an update receiver, a timeout
        // (message 1) and a first retry (message 2).
        if (cause == 1) {
            // A resume already in progress is not restarted, so its timeout and retry messages are
            // not posted twice.
            if (!retry && !this.resuming) {
                this.resuming = true;
                if (this.updateReceiver == null) {
                    try {
                        // If registration throws SecurityException, the resume goes on without an
                        // update receiver.
                        this.updateReceiver = this.availability.registerCallbackOnUpdate(this.context.getApplicationContext(), new WeakClientReference(this));
                    } catch (SecurityException e) {
                    }
                }
                ClientHandler resumeTimeout = this.handler;
                resumeTimeout.sendMessageDelayed(resumeTimeout.obtainMessage(1), this.resumeTimeoutMillis);
                ClientHandler incrementalRetry = this.handler;
                incrementalRetry.sendMessageDelayed(incrementalRetry.obtainMessage(2), this.retryDelayMillis);
            }
            cause = 1;
        }

        // Results are copied to an array before they are failed. forceFailureUnlessReady leaves
        // results that already have a value as they are.
        BasePendingResult[] results = this.unconsumedApiCalls.pendingResults.toArray(new BasePendingResult[0]);
        for (BasePendingResult pendingResult : results) {
            pendingResult.forceFailureUnlessReady(PendingResultRegistry.CONNECTION_LOST_STATUS);
        }
        ClientEvents tracker = this.clientEvents;
        Preconditions.checkHandlerThread(tracker.handler, "onUnintentionalDisconnection must only be called on the Handler thread");
        tracker.handler.removeMessages(1);
        synchronized (tracker.lock) {
            // processingConnected is raised while suspension callbacks run and lowered afterwards,
            // together with clearing the pending set.
            tracker.processingConnected = true;
            ArrayList callbacks2 = new ArrayList(tracker.connectionCallbacks);
            int initialSequenceNumber = tracker.sequenceNumber.get();
            Iterator it = callbacks2.iterator();
            while (it.hasNext()) {
                ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks) it.next();
                if (!tracker.connected || tracker.sequenceNumber.get() != initialSequenceNumber) {
                    break;
                } else if (tracker.connectionCallbacks.contains(connectionCallbacks)) {
                    connectionCallbacks.onConnectionSuspended(cause);
                }
            }
            tracker.pendingConnectionCallbacks.clear();
            tracker.processingConnected = false;
        }
        // Callbacks are disabled after every suspension. Cause 2 then asks the delegate to connect
        // again at once, with no resume cycle.
        this.clientEvents.disableCallbacks();
        if (cause == 2) {
            connectClient();
        }
    }

    /**
     * Must run off the main looper. The mode is resolved as in connect, except that OPTIONAL set
     * without auto-manage is rejected. The result comes from delegate.getConnectionResult, and the
     * lock is held for the whole call.
     */
    @Override
    public final ConnectionResult blockingConnect() {
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "blockingConnect must not be called on the UI thread");
        this.lock.lock();
        try {
            if (this.autoManageId >= 0) {
                Preconditions.checkState(this.signInMode != null, "Sign-in mode should have been set explicitly by auto-manage.");
            } else if (this.signInMode == null) {
                this.signInMode = computeSignInMode(this.clientMap.values(), false);
            } else if (this.signInMode.intValue() == 2) {
                throw new IllegalStateException("Cannot call blockingConnect() when sign-in mode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
            }
            Integer effectiveMode = this.signInMode;
            Objects.requireNonNull(effectiveMode, "null reference");

            initializeClient(effectiveMode);

            // Marks the client as connected so delegate events are delivered while
            // getConnectionResult runs.
            this.clientEvents.connected = true;
            ClientOperations delegate = this.delegate;
            Objects.requireNonNull(delegate, "null reference");
            return delegate.getConnectionResult();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Requires a connected client whose mode is not OPTIONAL. If the Auth client is configured,
     * the sign-out runs on this client. Otherwise a short-lived client with only the Auth API runs
     * it, and the returned result is completed by the callbacks attached to that client.
     */
    @Override
    public final PendingResult<Status> clearDefaultAccountAndReconnect() {
        Preconditions.checkState(isClientConnected(), "GoogleApiClient is not connected yet.");
        Integer num = this.signInMode;
        Preconditions.checkState(num == null || num.intValue() != 2, "Cannot use clearDefaultAccountAndReconnect with GOOGLE_SIGN_IN_API");
        StatusPendingResult result = new StatusPendingResult(this);
        if (this.clientMap.containsKey(AuthApi.clientKey)) {
            clearDefaultAccountWith(this, result, false);
        } else {
            AtomicReference<GoogleApiClient> reference = new AtomicReference<>();
            SignInConnectedCallback connectedCallbacks = new SignInConnectedCallback(this, reference, result);
            FailureForwarder onFailedListeners = new FailureForwarder(result);
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
            Api<?> api = AuthApi.api;
            Preconditions.checkNotNull(api, "Api must not be null");
            // The Auth API is added with no options, and its implied scopes go into both the
            // implicit set and the scope list.
            builder.apiMap.put(api, null);
            Preconditions.checkNotNull(api.clientBuilder, "Base client builder must not be null");
            List<Scope> implied = api.clientBuilder.getImpliedScopes(null);
            builder.implicitScopes.addAll(implied);
            builder.scopeList.addAll(implied);
            builder.connectionCallbacks.add(connectedCallbacks);
            builder.connectionFailedListeners.add(onFailedListeners);
            Handler handler = this.handler;
            Preconditions.checkNotNull(handler, "Handler must not be null");
            // The helper client shares this client's looper, so its callbacks run on the same
            // handler thread.
            builder.looper = handler.getLooper();
            GoogleApiClient apiClient = builder.build();
            // The reference is filled before connect, so SignInConnectedCallback can reach the
            // helper client once it connects.
            reference.set(apiClient);
            apiClient.connect();
        }
        return result;
    }

    /**
     * The mode is resolved as in blockingConnect, then checked. Modes 1, 2 and 3 pass, and any
     * other value fails with that value in the message. Example: a value of 5 gives "Illegal
     * sign-in mode: 5". The lock is taken twice, and each taking is released by its own finally
     * block.
     */
    @Override
    public final void connect() {
        this.lock.lock();
        try {
            int mode = 2;
            boolean isValidSignInMode = false;
            if (this.autoManageId >= 0) {
                Preconditions.checkState(this.signInMode != null, "Sign-in mode should have been set explicitly by auto-manage.");
            } else if (this.signInMode == null) {
                this.signInMode = computeSignInMode(this.clientMap.values(), false);
            } else if (this.signInMode.intValue() == 2) {
                throw new IllegalStateException("Cannot call connect() when SignInMode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
            }
            Integer num = this.signInMode;
            Objects.requireNonNull(num, "null reference");
            int signInMode = num;
            this.lock.lock();

            if (signInMode != 3 && signInMode != 1) {
                if (signInMode != 2) {
                    mode = signInMode;
                } else {
                    isValidSignInMode = true;
                }
            } else {
                mode = signInMode;
                isValidSignInMode = true;
            }

            try {
                Preconditions.checkArgument(isValidSignInMode, "Illegal sign-in mode: " + mode);

                // Fixes the mode and builds the delegate if none exists, then asks it to connect.
                initializeClient(mode);

                connectClient();
            } finally {
                this.lock.unlock();
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * The order matters: pending results are cancelled and the delegate disconnected before
     * listener holders are cleared and queued calls are cancelled. The delegate object is kept, so
     * a later connect reuses it with the same mode.
     */
    @Override
    public final void disconnect() {
        this.lock.lock();
        try {
            this.unconsumedApiCalls.cancelPendingResults();
            if (this.delegate != null) {
                this.delegate.disconnect();
            }
            ListenerRegistry listenerRegistry = this.lifecycleCallbacks;
            for (ListenerHolder holder : listenerRegistry.listenerHolders) {
                holder.clear();
            }
            listenerRegistry.listenerHolders.clear();
            Iterator iterator = this.workQueue.iterator();
            while (iterator.hasNext()) {
                BaseImplementation.ApiMethodImpl<?, ?> callback = (BaseImplementation.ApiMethodImpl) iterator.next();
                // The result holder is detached before cancel, so cancelling a queued call does
                // not report back into a registry.
                callback.setResultHolder(null);
                callback.cancel();
            }
            this.workQueue.clear();
            // Resume state and callbacks are reset only when a delegate existed.
            if (this.delegate != null) {
                stopResuming();
                this.clientEvents.disableCallbacks();
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * The API must be configured, or an IllegalArgumentException names it. A delegate must exist,
     * or the call throws. During a resume, the call and anything still queued go into
     * unconsumedApiCalls and are failed with RESULT_INTERNAL_ERROR instead of reaching the
     * delegate.
     */
    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
        String str;
        Api<?> api = call.api;
        boolean containsKey = this.clientMap.containsKey(call.clientKey);
        if (api != null) {
            str = api.name;
        } else {
            str = "the API";
        }
        // 65 is the combined length of "GoogleApiClient is not configured to use " (41 characters)
        // and " required for this call." (24 characters).
        Preconditions.checkArgument(containsKey, new StringBuilder(String.valueOf(str).length() + 65).append("GoogleApiClient is not configured to use ").append(str).append(" required for this call.").toString());
        this.lock.lock();
        try {
            if (this.delegate == null) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            if (this.resuming) {
                this.workQueue.add(call);
                while (!this.workQueue.isEmpty()) {
                    BaseImplementation.ApiMethodImpl<?, ?> method = (BaseImplementation.ApiMethodImpl) this.workQueue.remove();
                    this.unconsumedApiCalls.pendingResults.add(method);
                    method.setResultHolder(this.unconsumedApiCalls.resultHolder);
                    method.setFailedResult(Status.RESULT_INTERNAL_ERROR);
                }
            } else {
                call = this.delegate.enqueueApiCall(call);
            }
            return call;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Performs the same configuration check as execute. Without a delegate the call is queued
     * instead of throwing, and onComplete later sends it on through execute.
     */
    public final <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
        String str;
        Api<?> api = call.api;
        boolean containsKey = this.clientMap.containsKey(call.clientKey);
        if (api != null) {
            str = api.name;
        } else {
            str = "the API";
        }
        Preconditions.checkArgument(containsKey, new StringBuilder(String.valueOf(str).length() + 65).append("GoogleApiClient is not configured to use ").append(str).append(" required for this call.").toString());
        this.lock.lock();
        try {
            if (this.delegate == null) {
                this.workQueue.add(call);
            } else {
                call = this.delegate.enqueue(call);
            }
            return call;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Looks up the client registered under the SignIn API key and checks that it is non-null with
     * the message shown.
     */
    public final Api.Client getAppropriateClient() {
        Api.Client appropriateClient = this.clientMap.get(SignIn.api.clientKey);
        Preconditions.checkNotNull(appropriateClient, "Appropriate Api was not requested.");
        return appropriateClient;
    }

    @Override
    public final Looper getLooper() {
        return this.looper;
    }

    @Override
    public final boolean maybeSignIn(ConnectionListener listener) {
        // Gives false when no delegate has been built yet.
        return this.delegate != null && this.delegate.maybeSignIn(listener);
    }

    @Override
    public final void maybeSignOut() {
        // Does nothing before a delegate exists.
        if (this.delegate != null) {
            this.delegate.maybeSignOut();
        }
    }

    /**
     * Writes context, resume flag, queue size and unconsumed count, then lets the delegate add its
     * own state with the same prefix.
     */
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(String.valueOf(prefix).concat("mContext=")).println(this.context);
        writer.append(String.valueOf(prefix).concat("mResuming=")).print(this.resuming);
        writer.append(" mWorkQueue.size()=").print(this.workQueue.size());
        writer.append(" mUnconsumedApiCalls.size()=").println(this.unconsumedApiCalls.pendingResults.size());
        if (this.delegate != null) {
            this.delegate.dump(prefix, fd, writer, args);
        }
    }

    public final boolean isClientConnected() {
        return this.delegate != null && this.delegate.isConnected();
    }

    public final String dumpToString() {
        StringWriter stringWriter = new StringWriter();
        // Passes null for the descriptor and the arguments, and the delegate's dump receives them
        // as they are.
        dump("", null, new PrintWriter(stringWriter), null);
        return stringWriter.toString();
    }

    // Call with mLock held
    @GuardedBy("mLock")
    public final boolean stopResuming() {
        // Returns true only if a resume was active. The pending timeout and retry messages and the
        // update receiver are all cleared.
        if (!this.resuming) {
            return false;
        }
        this.resuming = false;
        // Both the retry (2) and timeout (1) messages are removed, so no reconnect or timeout
        // fires after the resume stops.
        this.handler.removeMessages(2);
        this.handler.removeMessages(1);
        GooglePlayServicesUpdatedReceiver receiver = this.updateReceiver;
        if (receiver != null) {
            receiver.unregister();
            this.updateReceiver = null;
        }
        return true;
    }

    // Call with mLock held
    public final void initializeClient(int signInMode) {
        if (this.signInMode == null) {
            this.signInMode = Integer.valueOf(signInMode);
        } else if (this.signInMode.intValue() != signInMode) {
            throw new IllegalStateException("Cannot use sign-in mode: " + signInModeToString(signInMode) + ". Mode was already set to " + signInModeToString(this.signInMode));
        }
        if (this.delegate != null) {
            return;
        }
        boolean hasSignInWithRequiredBinding = false;
        boolean hasSignInClient = false;
        for (Api.Client client : this.clientMap.values()) {
            if (client.requiresSignIn()) {
                hasSignInWithRequiredBinding = true;
            }
            if (client.providesSignIn()) {
                hasSignInClient = true;
            }
        }
        int mode = this.signInMode;
        if (mode != 1) {
            if (mode == 2 && hasSignInWithRequiredBinding) {
                Map<Api<?>, Boolean> optionalMap = this.isOptionalMap;
                ArrayList<ConnectionForwarder> callbacksList = this.clientCallbacksList;
                ArrayMap signInClients = new ArrayMap();
                ArrayMap otherClients = new ArrayMap();
                Api.Client client = null;
                for (Map.Entry<Api.AnyClientKey<?>, Api.Client> entry : this.clientMap.entrySet()) {
                    Api.Client candidate = entry.getValue();
                    // If several clients provide sign-in, the last one seen in map order is passed
                    // to CompositeClient.
                    if (true == candidate.providesSignIn()) {
                        client = candidate;
                    }
                    if (candidate.requiresSignIn()) {
                        signInClients.put(entry.getKey(), candidate);
                    } else {
                        otherClients.put(entry.getKey(), candidate);
                    }
                }
                Preconditions.checkState(!signInClients.isEmpty(), "CompositeGoogleApiClient should not be used without any APIs that require sign-in.");
                ArrayMap signInApis = new ArrayMap();
                ArrayMap otherApis = new ArrayMap();
                // Each API goes into the group of its client's key, with its optional flag. An API
                // whose key is in neither group throws.
                for (Api<?> api : optionalMap.keySet()) {
                    Api.ClientKey<?> clientKey = api.clientKey;
                    if (signInClients.containsKey(clientKey)) {
                        signInApis.put(api, optionalMap.get(api));
                    } else if (otherClients.containsKey(clientKey)) {
                        otherApis.put(api, optionalMap.get(api));
                    } else {
                        throw new IllegalStateException("Each API in the isOptionalMap must have a corresponding client in the clients map.");
                    }
                }
                ArrayList<ConnectionForwarder> signInCallbacks = new ArrayList<>();
                ArrayList<ConnectionForwarder> otherCallbacks = new ArrayList<>();
                int size = callbacksList.size();
                // Callbacks are split the same way, by their API, and one whose API is in neither
                // group throws.
                for (int i = 0; i < size; i++) {
                    ConnectionForwarder callbacks = callbacksList.get(i);
                    if (signInApis.containsKey(callbacks.api)) {
                        signInCallbacks.add(callbacks);
                    } else if (otherApis.containsKey(callbacks.api)) {
                        otherCallbacks.add(callbacks);
                    } else {
                        throw new IllegalStateException("Each ClientCallbacks must have a corresponding API in the isOptionalMap");
                    }
                }
                this.delegate = new CompositeClient(this.context, this, this.lock, this.looper, this.availability, signInClients, otherClients, this.clientSettings, this.clientBuilder, client, signInCallbacks, otherCallbacks, signInApis, otherApis);
                return;
            }
        } else {
            if (!hasSignInWithRequiredBinding) {
                throw new IllegalStateException("SIGN_IN_MODE_REQUIRED cannot be used on a GoogleApiClient that does not contain any authenticated APIs. Use connect() instead.");
            }
            if (hasSignInClient) {
                throw new IllegalStateException("Cannot use SIGN_IN_MODE_REQUIRED with GOOGLE_SIGN_IN_API. Use connect(SIGN_IN_MODE_OPTIONAL) instead.");
            }
        }
        // The StateManager gets the full, unsplit maps and callback list, and this client in two
        // roles.
        this.delegate = new StateManager(this.context, this, this.lock, this.looper, this.availability, this.clientMap, this.clientSettings, this.isOptionalMap, this.clientBuilder, this.clientCallbacksList, this);
    }

    /**
     * Runs a SignOutOperation on the given client, which may be the helper client.
     * SignOutResultCallback receives this client, the result to complete, the flag and that
     * client.
     */
    public final void clearDefaultAccountWith(GoogleApiClient apiClient, StatusPendingResult result, boolean clearTokenWithDisconnect) {
        Objects.requireNonNull(AuthApi.signOutApi);
        apiClient.execute(new SignOutOperation(apiClient)).setResultCallback(new SignOutResultCallback(this, result, clearTokenWithDisconnect, apiClient));
    }

    // Send a new connect request to the delegate
    @GuardedBy("mLock")
    public final void connectClient() {
        this.clientEvents.connected = true;
        ClientOperations delegate = this.delegate;
        Objects.requireNonNull(delegate, "null reference");
        delegate.connect();
    }

    /**
     * Any value other than 1, 2 or 3 is shown as "UNKNOWN", as in the mismatch message of
     * initializeClient.
     */
    public static String signInModeToString(int mode) {
        switch (mode) {
            case 1:
                return "SIGN_IN_MODE_REQUIRED";
            case 2:
                return "SIGN_IN_MODE_OPTIONAL";
            case 3:
                return "SIGN_IN_MODE_NONE";
            default:
                return "UNKNOWN";
        }
    }
}
