/*
 * Abstract base for a client that binds to a remote service through a SupervisorBase and then asks
 * a ServiceBroker for the service interface. connect() stores a progress callback and calls
 * setState(2), which creates a ConnectionRecord and binds it. On a successful result,
 * ConnectionCallbackAdapter calls getRemoteService. disconnect() undoes the whole sequence through
 * setState(1). connectState, service and currentConnection are shared under connectionLock, and
 * serviceBroker under serviceBrokerLock. Each handler message and callback object receives the
 * value of lastConnectionAttempt at the moment it is created.
 */
package play.services.client;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import common.GoogleApiAvailability;
import common.Feature;
import common.ConnectionResult;
import common.ServiceVersion;

import com.google.android.gms.common.api.Scope;

import api.connection.SignOutCallback;
import api.connection.SignOutRunnable;

import service.ExtendedClient;

import signin.SignInClient;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

public abstract class BaseClient<T extends IInterface> {

    public static final Feature[] EMPTY_FEATURES = new Feature[0];
    public final Context context;
    public final CallbackHandler handler;
    public final Object serviceBrokerLock;
    @GuardedBy("mServiceBrokerLock")
    public ServiceBroker serviceBroker;
    public ConnectionProgressCallback connectionProgressCallback;
    /**
     * Non-null exactly when connectState is 4; setState checks that pairing before writing both
     * under connectionLock.
     */
    @GuardedBy("mLock")
    public T service;
    public final ArrayList<CallbackHolder<?>> connectionProgressCallbacks;
    /**
     * The ConnectionRecord currently bound through the supervisor; setState replaces it on each
     * connect and sets it to null after unbinding in state 1.
     */
    @GuardedBy("mLock")
    public ConnectionRecord currentConnection;
    /**
     * 1 disconnected, 2 remote connecting, 3 local connecting, 4 connected, 5 disconnecting,
     * matching the labels dump prints; any other value prints as UNKNOWN.
     */
    @GuardedBy("mLock")
    public int connectState;
    public ServiceInfo serviceInfo;
    public final String actionLookupName;
    public ConnectionResult lastConnectionResult;
    public boolean retryRequested;
    public final BaseConnectionCallbacks connectionCallbacks;
    public final ConnectionFailedListener connectionFailedListener;
    public final int clientVersion;
    public volatile String serviceAccount;
    public volatile String endpointPackage;
    public volatile ServiceResponse serviceResponse;
    /**
     * Attempt counter stamped into handler messages and callbacks; disconnect and a connect over a
     * still-bound record increment it, so objects created earlier hold a smaller number than the
     * current one.
     */
    public AtomicInteger lastConnectionAttempt;
    /**
     * Guards connectState, service and currentConnection; Java monitors are reentrant, so
     * compareAndSetState can call setState while already holding it.
     */
    public final Object connectionLock;
    /**
     * These failure, connect and suspend fields are read here only by dump; a time of 0 means
     * never recorded, and dump skips that line.
     */
    public int lastFailedStatus;
    public long lastFailedTime;
    public long lastConnectedTime;
    public long lastSuspendedTime;
    public int lastSuspendedCause;
    public final SupervisorBase supervisor;

    /**
     * Starts in state 1 with the attempt counter at 0. Context, looper and supervisor go through
     * Preconditions null checks; a null lookup name is allowed and makes getRequestKey fall back
     * to the context's class name.
     */
    public BaseClient(Context context, Looper looper, SupervisorBase supervisorBase, int clientVersion, BaseConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, String actionLookupName) {
        GoogleApiAvailability availability = GoogleApiAvailability.INSTANCE;
        this.endpointPackage = null;
        this.connectionLock = new Object();
        this.serviceBrokerLock = new Object();
        this.connectionProgressCallbacks = new ArrayList<>();
        this.connectState = 1;
        this.lastConnectionResult = null;
        this.retryRequested = false;
        this.serviceResponse = null;
        this.lastConnectionAttempt = new AtomicInteger(0);
        Preconditions.checkNotNullWithMessage(context, "Context must not be null");
        this.context = context;
        Preconditions.checkNotNullWithMessage(looper, "Looper must not be null");
        Preconditions.checkNotNullWithMessage(supervisorBase, "Supervisor must not be null");
        this.supervisor = supervisorBase;
        this.handler = new CallbackHandler(this, looper);
        this.clientVersion = clientVersion;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.actionLookupName = actionLookupName;
    }

    /**
     * Posts message 5 and sets retryRequested when the state is 3, otherwise message 4, with the
     * current attempt as arg1 and 16 as arg2. While retryRequested is true, isClassAvailable
     * returns false. The state is copied under the lock so the branch decides on one value, but
     * the send happens after the lock is released.
     */
    public static void postServiceUnavailable(BaseClient base) {
        int i;
        synchronized (base.connectionLock) {
            i = base.connectState;
        }
        if (i == 3) {
            base.retryRequested = true;
            i = 5;
        } else {
            i = 4;
        }
        Handler handler = base.handler;
        handler.sendMessage(handler.obtainMessage(i, base.lastConnectionAttempt.get(), 16));
    }

    /**
     * Check-then-set under connectionLock; for example, expecting 2 while the state is 3 returns
     * false and binds or unbinds nothing.
     */
    public static boolean compareAndSetState(BaseClient base, int expectedState, int newState, IInterface data) {
        synchronized (base.connectionLock) {
            boolean changed;
            if (base.connectState != expectedState) {
                changed = false;
            } else {
                base.setState(newState, data);
                changed = true;
            }
            return changed;
        }
    }

    public static boolean isClassAvailable(BaseClient base) {
        boolean retryRequested = base.retryRequested;
        boolean available = false;
        // The second emptiness check tests null, so this branch is never taken
        if (!retryRequested && !TextUtils.isEmpty(base.getServiceDescriptor()) && !TextUtils.isEmpty(null)) {
            try {
                Class.forName(base.getServiceDescriptor());
                available = true;
            } catch (ClassNotFoundException e) {
            }
        }
        return available;
    }

    /**
     * The state-5 check comes first, so a disconnecting client throws the checked
     * DeadObjectException instead of the not-connected IllegalStateException; the service is read
     * under the same lock as the state check, so the two agree.
     */
    public final T getServiceOrThrow() throws DeadObjectException {
        synchronized (this.connectionLock) {
            if (this.connectState == 5) {
                throw new DeadObjectException();
            }
            if (!isConnected()) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            T currentService = this.service;
            Preconditions.checkNotNullWithMessage(currentService, "Client is connected but service is null");
            return currentService;
        }
    }

    public final void recordFailure(ConnectionResult connectionResult) {
        this.lastFailedStatus = connectionResult.errorCode;
        this.lastFailedTime = System.currentTimeMillis();
    }

    /**
     * All work runs under connectionLock. The first check demands a non-null service exactly for
     * state 4, so setState(4, null) and setState(1, svc) both fail it. State 1 unbinds the current
     * record, states 2 and 3 bind a new one, state 4 stamps lastConnectedTime, and state 5 only
     * stores the state and the null service.
     */
    public final void setState(int connectState, T service) {
        Preconditions.checkArgument((connectState == 4) == (service != null));
        synchronized (this.connectionLock) {
            this.connectState = connectState;
            this.service = service;
            if (connectState != 1) {
                if (connectState != 2 && connectState != 3) {
                    if (connectState == 4) {
                        Objects.requireNonNull(service, "null reference");
                        this.lastConnectedTime = System.currentTimeMillis();
                    }
                } else {
                    // Connecting while a record is still bound: the old record is unbound with its
                    // saved serviceInfo and the counter is bumped before the new record takes its
                    // number, so the two records never share one.
                    ConnectionRecord previousConnection = this.currentConnection;
                    if (previousConnection != null) {
                        ServiceInfo previousInfo = this.serviceInfo;
                        if (previousInfo != null) {
                            String startServiceAction = previousInfo.startServiceAction;
                            Log.e("GmsClient",
                                    new StringBuilder(String.valueOf(startServiceAction).length() + 70 + "com.google.android.gms".length())
                                    .append("Calling connect() while still connected, missing disconnect() for ")
                                    .append(startServiceAction).append(" on ").append("com.google.android.gms").toString());
                            String action = this.serviceInfo.startServiceAction;
                            Preconditions.checkNotNull(action);
                            getRequestKey();
                            this.supervisor.unbind(action, "com.google.android.gms", 4225, previousConnection, this.serviceInfo.usesDynamicLookup);
                            this.lastConnectionAttempt.incrementAndGet();
                        }
                    }

                    ConnectionRecord connection = this.currentConnection = new ConnectionRecord(this, this.lastConnectionAttempt.get());
                    String startServiceAction = getStartServiceAction();
                    Object supervisorLock = SupervisorBase.lock;
                    boolean dynamicLookup = usesDynamicLookup();
                    this.serviceInfo = new ServiceInfo(startServiceAction, dynamicLookup);
                    // Dynamic lookup needs a minimum apk version of at least 17895000. The default
                    // methods never reach the throw, because usesDynamicLookup is true only at
                    // 211700000 or above. Only a subclass that forces dynamic lookup with a lower
                    // version reaches it.
                    if (dynamicLookup && getMinApkVersion() < 17895000) {
                        String action = String.valueOf(this.serviceInfo.startServiceAction);
                        String message = action.length() != 0
                                ? "Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: "
                                .concat(action)
                                : new String("Internal Error, the minimum apk version of this BaseGmsClient is too low to support dynamic lookup. Start service action: ");
                        throw new IllegalStateException(message);
                    }

                    String action = this.serviceInfo.startServiceAction;
                    Preconditions.checkNotNull(action);
                    String requestKey = getRequestKey();
                    boolean usesDynamicLookup = this.serviceInfo.usesDynamicLookup;
                    // The hook runs with connectionLock held and just before bind, so an override
                    // that waits on another thread needing this lock would stall.
                    onBeforeConnect();
                    // A false return from bind is reported asynchronously: message 7 carries the
                    // attempt number and a PostServiceBindingCallback built with 16, while the
                    // state stays 2 or 3.
                    if (!this.supervisor.bind(new ConnectionKey(action, "com.google.android.gms", 4225, usesDynamicLookup), connection, requestKey, null)) {
                        String failedAction = this.serviceInfo.startServiceAction;
                        Log.w("GmsClient",
                                new StringBuilder(String.valueOf(failedAction).length() + 34 + "com.google.android.gms".length()).append("unable to connect to service: ").append(failedAction).append(" on ")
                                .append("com.google.android.gms").toString());
                        int attempt = this.lastConnectionAttempt.get();
                        Handler handler = this.handler;
                        handler.sendMessage(handler.obtainMessage(7, attempt, -1, new PostServiceBindingCallback(this, 16)));
                    }
                }
            } else {
                // Unbinds with the serviceInfo from the last bind and clears the record, so a
                // second setState(1) finds null and unbinds nothing.
                ConnectionRecord connection = this.currentConnection;
                if (connection != null) {
                    String action = this.serviceInfo.startServiceAction;
                    Preconditions.checkNotNull(action);
                    getRequestKey();
                    this.supervisor.unbind(action, "com.google.android.gms", 4225, connection, this.serviceInfo.usesDynamicLookup);
                    this.currentConnection = null;
                }
            }
        }
    }

    public final boolean isConnected() {
        synchronized (this.connectionLock) {
            return this.connectState == 4;
        }
    }

    /**
     * Builds a ServiceRequest from the overridable hooks and sends it with a
     * ServiceResponseCallback stamped with the current attempt. A null scope set leaves scopes
     * unset. Account fields are filled only when requiresAccount is true, with a placeholder
     * account used when getAccount returns null.
     */
    public void getRemoteService(IAccountAccessor iAccountAccessor, Set<Scope> set) {
        Bundle bundle = buildExtraBundle();
        ServiceRequest getServiceRequest = new ServiceRequest(clientVersion, serviceAccount);
        getServiceRequest.packageName = context.getPackageName();
        getServiceRequest.extras = bundle;
        if (set != null) {
            getServiceRequest.scopes = set.toArray(new Scope[set.size()]);
        }

        if (requiresAccount()) {
            Account account = getAccount();
            getServiceRequest.account = account == null ? new Account("<<default account>>", "com.google") : account;
            if (iAccountAccessor != null) {
                getServiceRequest.accessorBinder = iAccountAccessor.asBinder();
            }
        }

        getServiceRequest.features = EMPTY_FEATURES;
        getServiceRequest.requiredFeatures = getRequiredFeatures();
        if (this instanceof ExtendedClient) {
            getServiceRequest.hasExtraFlag = true;
        }

        try {
            // The broker is read and called under serviceBrokerLock, so disconnect cannot null it
            // mid-call; a null broker, as after disconnect, only logs.
            synchronized (serviceBrokerLock) {
                ServiceBroker broker = serviceBroker;
                if (broker != null) {
                    broker.getService(new ServiceResponseCallback(this, lastConnectionAttempt.get()), getServiceRequest);
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                }
            }
        } catch (DeadObjectException e) {
            // DeadObjectException is a RemoteException, so it must be caught before that clause;
            // it posts message 6 with arg2 3, the cause value dump prints as
            // CAUSE_DEAD_OBJECT_EXCEPTION.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            int attempt = this.lastConnectionAttempt.get();
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(6, attempt, 3));
        } catch (SecurityException e) {
            // SecurityException is a RuntimeException, so this clause must precede the
            // RuntimeException one to reach the caller instead of becoming message 1.
            throw e;
        } catch (RemoteException e) {
            // Other remote and runtime failures post message 1 with a PostInitCallback built with
            // 8 and null for its last two arguments.
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            int attempt = this.lastConnectionAttempt.get();
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(1, attempt, -1, new PostInitCallback(this, 8, null, null)));
        } catch (RuntimeException e) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
            int attempt = this.lastConnectionAttempt.get();
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(1, attempt, -1, new PostInitCallback(this, 8, null, null)));
        }
    }

    /**
     * The counter rises first, so everything stamped earlier carries an older number. Each
     * CallbackHolder loses its listener under its own lock before the list is cleared. The broker
     * is then dropped so getRemoteService stops sending, and setState(1) unbinds last.
     */
    public void disconnect() {
        lastConnectionAttempt.incrementAndGet();
        synchronized (connectionProgressCallbacks) {
            int size = connectionProgressCallbacks.size();

            for (int i = 0; i < size; ++i) {
                CallbackHolder connectionCallback = connectionProgressCallbacks.get(i);
                synchronized (connectionCallback) {
                    connectionCallback.listener = null;
                }
            }

            connectionProgressCallbacks.clear();
        }

        synchronized (serviceBrokerLock) {
            serviceBroker = null;
        }

        setState(1, null);
    }

    public final boolean isConnecting() {
        synchronized (connectionLock) {
            return connectState == 2 || connectState == 3;
        }
    }

    /**
     * Each lock is held only to copy its fields and printing runs with neither held; the two
     * copies are taken one after the other and may reflect different moments.
     */
    public final void dump(String prefix, PrintWriter writer) {
        int localConnectState;
        IInterface localService;
        synchronized (connectionLock) {
            localConnectState = connectState;
            localService = service;
        }

        IInterface localServiceBroker;
        synchronized (serviceBrokerLock) {
            localServiceBroker = serviceBroker;
        }

        writer.append(prefix).append("mConnectState=");
        switch (localConnectState) {
            case 1:
                writer.print("DISCONNECTED");
                break;
            case 2:
                writer.print("REMOTE_CONNECTING");
                break;
            case 3:
                writer.print("LOCAL_CONNECTING");
                break;
            case 4:
                writer.print("CONNECTED");
                break;
            case 5:
                writer.print("DISCONNECTING");
                break;
            default:
                writer.print("UNKNOWN");
                break;
        }
        writer.append(" mService=");
        if (localService == null) {
            writer.append("null");
        } else {
            writer.append(getServiceDescriptor()).append("@").append(Integer.toHexString(System.identityHashCode(localService.asBinder())));
        }
        writer.append(" mServiceBroker=");
        if (localServiceBroker == null) {
            writer.println("null");
        } else {
            writer.append("IGmsServiceBroker@").println(Integer.toHexString(System.identityHashCode(localServiceBroker.asBinder())));
        }

        // Each time prints only when positive, as raw milliseconds followed by a Locale.US
        // formatted time in the default zone. The +21 capacity covers a long, at most 20
        // characters with its sign, plus the space.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        if (lastConnectedTime > 0) {
            PrintWriter tempWriter = writer.append(prefix).append("lastConnectedTime=");
            long time = lastConnectedTime;
            String dateStr = dateFormat.format(new Date(time));
            StringBuilder sb = new StringBuilder(String.valueOf(dateStr).length() + 21);
            sb.append(time);
            sb.append(" ");
            sb.append(dateStr);
            tempWriter.println(sb.toString());
        }
        if (lastSuspendedTime > 0) {
            writer.append(prefix).append("lastSuspendedCause=");
            int cause = lastSuspendedCause;
            switch (cause) {
                case 1:
                    writer.append("CAUSE_SERVICE_DISCONNECTED");
                    break;
                case 2:
                    writer.append("CAUSE_NETWORK_LOST");
                    break;
                case 3:
                    writer.append("CAUSE_DEAD_OBJECT_EXCEPTION");
                    break;
                default:
                    writer.append(String.valueOf(cause));
                    break;
            }
            PrintWriter tempWriter = writer.append(" lastSuspendedTime=");
            long time = lastSuspendedTime;
            String dateStr = dateFormat.format(new Date(time));
            StringBuilder sb = new StringBuilder(String.valueOf(dateStr).length() + 21);
            sb.append(time);
            sb.append(" ");
            sb.append(dateStr);
            tempWriter.println(sb.toString());
        }
        if (lastFailedTime > 0) {
            writer.append(prefix).append("lastFailedStatus=").append(com.google.android.gms.common.api.CommonStatusCodes.getStatusCodeString(lastFailedStatus));
            PrintWriter tempWriter = writer.append(" lastFailedTime=");
            long time = lastFailedTime;
            String dateStr = dateFormat.format(new Date(time));
            StringBuilder sb = new StringBuilder(String.valueOf(dateStr).length() + 21);
            sb.append(time);
            sb.append(" ");
            sb.append(dateStr);
            tempWriter.println(sb.toString());
        }
    }

    public final String getRequiredPackage() {
        if (!isConnected() || this.serviceInfo == null) {
            throw new RuntimeException("Failed to connect when checking package");
        }
        return "com.google.android.gms";
    }

    /**
     * The callbacks must be a SignOutCallback or the cast throws ClassCastException; the posted
     * runnable runs on the manager's handler after this method returns.
     */
    public final void signOut(SignOutCallbacks signOutCallbacks) {
        SignOutCallback callback = (SignOutCallback) signOutCallbacks;
        callback.client.manager.handler.post(new SignOutRunnable(callback));
    }

    /**
     * A later connect replaces the stored callback; a bind failure arrives afterwards as a handler
     * message, not as an exception from here.
     */
    public final void connect(ConnectionProgressCallback callback) {
        Preconditions.checkNotNullWithMessage(callback, "Connection progress callbacks cannot be null.");
        this.connectionProgressCallback = callback;
        setState(2, null);
    }

    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    /**
     * On at 211700000 or above: a minimum of 211700000 turns it on, 211699999 leaves it off.
     */
    public boolean usesDynamicLookup() {
        return getMinApkVersion() >= 211700000;
    }

    public final String getRequestKey() {
        String actionLookupName = this.actionLookupName;
        return actionLookupName == null ? context.getClass().getName() : actionLookupName;
    }

    public final String getEndpointPackage() {
        return endpointPackage;
    }

    public final boolean isReady() {
        return true;
    }

    /**
     * Reads the volatile field once so the null check and the return see the same response; null
     * until a response is stored.
     */
    public final Feature[] getAvailableFeatures() {
        ServiceResponse serviceResponse = this.serviceResponse;
        if (serviceResponse == null) {
            return null;
        }
        return serviceResponse.availableFeatures;
    }

    public int getMinApkVersion() {
        return ServiceVersion.CODE;
    }

    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Not a sign in API");
    }

    public boolean usesSignInApi() {
        return this instanceof SignInClient;
    }

    /**
     * Stores the package and then disconnects, so an existing connection is dropped and a new
     * connect is needed.
     */
    public final void setEndpointPackage(String endpointPackage) {
        this.endpointPackage = endpointPackage;
        disconnect();
    }

    public boolean requiresAccount() {
        return false;
    }

    public abstract T createServiceInterface(IBinder iBinder);

    public Account getAccount() {
        return null;
    }

    public Feature[] getRequiredFeatures() {
        return EMPTY_FEATURES;
    }

    public void onBeforeConnect() {
    }

    public Bundle buildExtraBundle() {
        return new Bundle();
    }

    /**
     * Success goes straight to getRemoteService with no account accessor and getScopes(). Failure
     * goes to the OnConnectionFailedListener wrapped in ClientCallbacks, and any other listener
     * type throws ClassCastException. With no listener, the failure is dropped.
     */
    public final class ConnectionCallbackAdapter implements ConnectionProgressCallback {
        @Override
        public final void onComplete(ConnectionResult result) {
            if (result.isSuccess()) {
                BaseClient<T> client = BaseClient.this;
                client.getRemoteService(null, client.getScopes());
                return;
            }
            ConnectionFailedListener listener = BaseClient.this.connectionFailedListener;
            if (listener != null) {
                ((ClientCallbacks) listener).listener.onConnectionFailed(result);
            }
        }
    }

    public interface SignOutCallbacks {
    }

    public interface ConnectionProgressCallback {
        void onComplete(ConnectionResult result);
    }

    public interface ConnectionFailedListener {
    }

    /** Told when the client connects (state 4) and when it is suspended (message 6). */
    public interface BaseConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }
}
