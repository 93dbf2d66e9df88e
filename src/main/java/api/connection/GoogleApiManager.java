/*
 * Keeps one ApiManager per ApiKey and runs all connection, call-queueing and telemetry work on a
 * single handler thread, driven by numbered messages that handleMessage dispatches. getInstance
 * builds the singleton lazily on a shared looper, and the constructor posts message 6 so
 * foreground tracking is set up on that thread. Callers post messages to enqueue calls (4, 8, 13),
 * create or connect clients (7), fail calls after a connection error (5), check idle clients (12)
 * and add or drop feature requests (15, 16), and these all share the apiClients map. Telemetry
 * invocations from message 18 collect in telemetryData until message 17 or a full batch flushes
 * them. A connection error first tries to show a resolution notification and only fails the queued
 * calls when none can be shown.
 */
package api.connection;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import collection.SmallSet;
import common.ConnectionResult;
import common.Feature;
import common.GoogleApiAvailability;
import common.PlayServicesUtil;
import device.DeviceProperties;
import device.PlatformVersion;
import instant.InstantApps;
import handler.LooperHandler;
import platform.PendingIntentFlags;
import play.services.client.AvailabilityCache;
import play.services.client.BaseClient;
import play.services.client.ObjectUtils;
import play.services.client.Preconditions;
import play.services.client.SharedHandlerThread;
import play.services.client.TelemetryData;
import service.ConnectionTelemetryConfiguration;
import service.MethodInvocation;
import service.RootTelemetryConfigManager;
import service.RootTelemetryConfiguration;
import tasks.CompletionHolder;
import tasks.Task;
import tasks.TaskSource;
import telemetry.TelemetryClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class GoogleApiManager implements Handler.Callback {

    /**
     * Handed to a queued call in messages 4, 8 and 13 when its API needs sign-in and the sign-out
     * counter has changed since the call was queued.
     */
    public static final Status SIGN_OUT_STATUS = new Status(4, "Sign-out occurred while this API call was in progress.");

    public static final Status SIGN_IN_REQUIRED_STATUS = new Status(4, "The user must be signed in to make this API call.");

    /**
     * Monitor held by getInstance while it checks and creates the singleton.
     */
    public static final Object LOCK = new Object();

    /**
     * Created on the first getInstance call and returned to every later caller. It is read and
     * written only inside synchronized (LOCK).
     */
    @GuardedBy("lock")
    public static GoogleApiManager instance;

    public final Context appContext;

    public final AtomicInteger instanceIdCounter = new AtomicInteger(1);

    /**
     * Compared with the signOutCount carried by each QueuedCallEntry. A mismatch means a sign-out
     * happened after the call was queued.
     */
    public final AtomicInteger signOutCounter = new AtomicInteger(0);

    /**
     * Maps ApiKey to ApiManager, with initial capacity 5, load factor 0.75 and concurrency level
     * 1. Entries are added by getOrCreateApiManager and removed by message 10.
     */
    public final ConcurrentHashMap apiClients = new ConcurrentHashMap(5, 0.75f, 1);

    @GuardedBy("lock")
    public RequestTracker pendingRequest = null;

    @GuardedBy("lock")
    public final SmallSet apiKeyIndex = new SmallSet(0);

    /**
     * Keys of managers that require sign-in. Message 10 removes and shuts down each of their
     * managers and then empties the set.
     */
    public final SmallSet pendingApiKeys = new SmallSet(0);

    /**
     * Cleared in the constructor on automotive devices. It is volatile so that a write made on the
     * constructing thread is seen by other threads.
     */
    public volatile boolean allowConnections;

    /**
     * Bound to the looper given to the constructor, with this object as its callback, so every
     * message id is handled in handleMessage on that looper's thread.
     */
    @NotOnlyInitialized
    public final LooperHandler handler;

    public final GoogleApiAvailability availability;

    /**
     * Built on the same availability instance. isReportingEnabled reads its cache to decide
     * whether telemetry may be sent.
     */
    public final AvailabilityCache settingsCache;

    /**
     * The telemetry batch not yet sent, or null when there is none. Message 18 fills it and
     * flushTelemetryData sends it and clears it.
     */
    public TelemetryData telemetryData = null;
    /**
     * Created on the first send and reused for every later send.
     */
    public TelemetryClient telemetryClient = null;
    // Milliseconds
    public long idleTimeoutMs = 10000L;
    /**
     * While true, isReportingEnabled returns false. Message 19 sets it back to false.
     */
    public boolean disabled = false;

    /**
     * Stores the application context, binds the handler to the given looper and works out
     * automotive support. On an automotive device it turns allowConnections off. Foreground
     * tracking is not set up here: it is posted as message 6, so it runs on the handler thread
     * after construction.
     */
    public GoogleApiManager(Context context, Looper looper) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.INSTANCE;
        this.allowConnections = true;
        this.appContext = context;
        LooperHandler apiHandler = new LooperHandler(looper, this);
        this.handler = apiHandler;
        this.availability = googleApiAvailability;
        this.settingsCache = new AvailabilityCache(googleApiAvailability);
        PackageManager packageManager = context.getPackageManager();
        // The automotive flag lives in a static and is computed only once per process. Every later
        // construction reuses the cached value.
        if (DeviceProperties.automotive == null) {
            boolean automotive = true;
            // The device counts as automotive only when the platform check passes and the package
            // manager reports the automotive system feature.
            if (!PlatformVersion.isRecent() || !packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                automotive = false;
            }
            DeviceProperties.automotive = Boolean.valueOf(automotive);
        }
        if (DeviceProperties.automotive.booleanValue()) {
            this.allowConnections = false;
        }
        apiHandler.sendMessage(apiHandler.obtainMessage(6));
    }

    /**
     * Builds a status with code 17 that carries the result's resolution intent and the result
     * itself, so a caller can still start the resolution. For example, an API named "X" gives
     * "API: X is not available on this device. Connection failed with: " followed by the result's
     * string form. The builder size is only a capacity hint.
     */
    public static Status createUnavailableStatus(ApiKey<?> apiKey, ConnectionResult connectionResult) {
        String str = apiKey.api.name;
        String valueOf = String.valueOf(connectionResult);
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 63 + valueOf.length());
        sb.append("API: ");
        sb.append(str);
        sb.append(" is not available on this device. Connection failed with: ");
        sb.append(valueOf);
        return new Status(1, 17, sb.toString(), connectionResult.resolution, connectionResult);
    }

    /**
     * The whole check-and-create runs under LOCK, so concurrent first calls build only one
     * manager. The instance keeps the application context rather than the context passed in, and
     * uses the shared handler thread's looper.
     */
    public static GoogleApiManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Looper looper = SharedHandlerThread.get().getLooper();
                Context applicationContext = context.getApplicationContext();
                Object obj = GoogleApiAvailability.LOCK;
                instance = new GoogleApiManager(applicationContext, looper);
            }
            return instance;
        }
    }

    /**
     * Returns false when disabled is set or when a root telemetry config is present but turned
     * off. Otherwise the settings cache decides: a cached 0 means enabled, any other cached value
     * means disabled, and no entry means enabled.
     */
    public final boolean isReportingEnabled() {
        if (this.disabled) {
            return false;
        }
        RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().config;
        if (config != null && !config.enabled) {
            return false;
        }
        // -1 is the default returned when the cache holds no entry for this key.
        int i = this.settingsCache.cache.get(203400000, -1);
        if (i != -1) {
            return i == 0;
        }
        return true;
    }

    /**
     * Returns true only when an error notification was shown. The resolution is taken from the
     * result itself, or else built from the error intent that availability returns for the error
     * code. The notification opens GoogleApiActivity, which wraps the resolution together with
     * apiId. Instant apps, or results with no possible resolution, return false, and reportError
     * then fails the calls instead.
     */
    public final boolean tryResolution(ConnectionResult connectionResult, int apiId) {
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.appContext;
        // Instant apps get no resolution notification
        if (InstantApps.isInstantApp(context)) {
            return false;
        }
        PendingIntent resolution = null;
        if (connectionResult.hasResolution()) {
            resolution = connectionResult.resolution;
        } else {
            // FLAG_UPDATE_CURRENT with request code 0 updates an existing matching PendingIntent
            // rather than creating a second one.
            Intent errorIntent = googleApiAvailability.getErrorResolutionIntent(context, connectionResult.errorCode, null);
            if (errorIntent != null) {
                resolution = PendingIntent.getActivity(context, 0, errorIntent,
                        PendingIntentFlags.FLAG | PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        if (resolution == null) {
            return false;
        }
        googleApiAvailability.showErrorNotification(context, connectionResult.errorCode,
                PendingIntent.getActivity(context, 0, GoogleApiActivity.createResolutionIntent(context, resolution, apiId, true),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.FLAG));
        return true;
    }

    /**
     * Creates a manager only when the key is not mapped yet, but calls connect every time, even
     * for an existing manager. Any manager that needs sign-in has its key recorded in
     * pendingApiKeys so that message 10 can shut it down later. It is reached from messages 4, 8,
     * 13 and 7 on the handler thread.
     */
    public final ApiManager<?> getOrCreateApiManager(GoogleApi<?> api) {
        ApiKey apiKey = api.apiKey;
        ApiManager apiManager = (ApiManager) this.apiClients.get(apiKey);
        if (apiManager == null) {
            apiManager = new ApiManager(this, api);
            this.apiClients.put(apiKey, apiManager);
        }
        if (apiManager.requiresSignIn()) {
            this.pendingApiKeys.add(apiKey);
        }
        apiManager.connect();
        return apiManager;
    }

    /**
     * A pending batch is dropped even when it is not sent, so the next message 18 starts fresh. A
     * config version above 0 is sent even when reporting is off.
     */
    public final void flushTelemetryData() {
        TelemetryData pending = this.telemetryData;
        if (pending != null) {
            if (pending.telemetryConfigVersion > 0 || isReportingEnabled()) {
                // The client is created only when a batch is actually sent.
                if (this.telemetryClient == null) {
                    this.telemetryClient = new TelemetryClient(this.appContext);
                }
                this.telemetryClient.send(pending);
            }
            this.telemetryData = null;
        }
    }

    /**
     * Does nothing when methodKey is 0. When the connection config for methodKey is missing, the
     * call returns with no listener attached.
     */
    public final <T> void attachTaskListener(TaskSource<T> task, int methodKey, GoogleApi apiClient) {
        if (methodKey != 0) {
            ApiKey apiKey = apiClient.apiKey;
            TelemetryReporter telemetryReporter = null;
            // Breaking out of this block leaves telemetryReporter null, so no listener is
            // attached. That happens when the root config is turned off or when the client is not
            // a BaseClient.
            label:
            {
                if (isReportingEnabled()) {
                    RootTelemetryConfiguration config = RootTelemetryConfigManager.getInstance().config;
                    boolean includeTimestamps = true;
                    if (config != null) {
                        if (!config.enabled) {
                            break label;
                        }
                        // The root config's sendTiming is the default. A matching per-method
                        // connection config can override it below.
                        includeTimestamps = config.sendTiming;
                        ApiManager apiManager = (ApiManager) this.apiClients.get(apiKey);
                        if (apiManager != null) {
                            Api.Client client = apiManager.client;
                            if (!(client instanceof BaseClient)) {
                                break label;
                            }
                            BaseClient baseClient = (BaseClient) client;
                            // A per-method config is looked up only for a client that has a
                            // service response and is not connecting. Clients that are still
                            // connecting, and keys with no manager, go ahead with the root
                            // settings.
                            if (baseClient.serviceResponse != null && !baseClient.isConnecting()) {
                                ConnectionTelemetryConfiguration connectionConfig = TelemetryReporter.findTelemetryConfig(apiManager, baseClient, methodKey);
                                if (connectionConfig != null) {
                                    apiManager.telemetryRequests++;
                                    includeTimestamps = connectionConfig.sendTiming;
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                    // With timing off, both the wall-clock and elapsed-realtime values passed are
                    // 0 instead of real readings.
                    telemetryReporter = new TelemetryReporter(this, methodKey, apiKey, includeTimestamps ? System.currentTimeMillis() : 0L, includeTimestamps ? SystemClock.elapsedRealtime() : 0L);
                }
            }
            if (telemetryReporter != null) {
                Task<T> impl = task.task;
                // The listener runs through handler.post, so the reporter always runs on the
                // handler thread.
                Executor executor = this.handler::post;
                impl.listeners.add(new CompletionHolder<>(executor, telemetryReporter));
                impl.flushIfComplete();
            }
        }
    }

    /**
     * When no resolution notification can be shown, this posts message 5 with the apiId in arg1.
     * The handler thread then fails every call queued on that API instance.
     */
    public final void reportError(ConnectionResult connectionResult, int apiId) {
        if (!tryResolution(connectionResult, apiId)) {
            Handler handler2 = this.handler;
            handler2.sendMessage(handler2.obtainMessage(5, apiId, 0, connectionResult));
        }
    }

    /**
     * Runs on the handler's looper and dispatches on message.what. Known ids return true. An
     * unknown id logs a warning and returns false.
     */
    @Override
    public final boolean handleMessage(Message message) {
        ApiManager apiManager;
        int i = message.what;
        switch (i) {
            // obj is a Boolean: true sets a 10000 ms idle timeout and false sets 300000 ms. Every
            // pending idle check (message 12) is cancelled and posted again for each key with the
            // new delay.
            case 1:
                this.idleTimeoutMs = true == ((Boolean) message.obj).booleanValue() ? 10000L : 300000L;
                this.handler.removeMessages(12);
                for (Object apiKey : ((AbstractMap) this.apiClients).keySet()) {
                    Handler handler = this.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(12, apiKey), this.idleTimeoutMs);
                }
                return true;
            case 2:
                ((AvailabilityCheck) message.obj).getClass();
                throw null;
            // Resets every manager and connects it again.
            case 3:
                for (ApiManager apiManager2 : (Collection<ApiManager>) this.apiClients.values()) {
                    apiManager2.reset();
                    apiManager2.connect();
                }
                return true;
            // obj is a QueuedCallEntry, and a manager is created if its key has none. The call is
            // queued unless the API needs sign-in and the counter has moved on. For example, an
            // entry carrying signOutCount 0 while the counter is 1 gets SIGN_OUT_STATUS, and its
            // manager is shut down.
            case 4:
            case 8:
            case 13:
                QueuedCallEntry clientKeyHolder = (QueuedCallEntry) message.obj;
                ApiManager apiManager3 = (ApiManager) this.apiClients.get(clientKeyHolder.api.apiKey);
                if (apiManager3 == null) {
                    apiManager3 = getOrCreateApiManager(clientKeyHolder.api);
                }
                if (!apiManager3.requiresSignIn() || this.signOutCounter.get() == clientKeyHolder.signOutCount) {
                    apiManager3.enqueue(clientKeyHolder.call);
                } else {
                    clientKeyHolder.call.onResult(SIGN_OUT_STATUS);
                    apiManager3.shutdown();
                }
                return true;
            // arg1 holds the apiId, which is matched against each manager's instanceId by a linear
            // scan. Error code 13 produces status 17 with a message saying the resolution was
            // canceled. Any other code gets the status from createUnavailableStatus.
            case 5:
                int apiId = message.arg1;
                ConnectionResult connectionResult = (ConnectionResult) message.obj;
                Iterator it = this.apiClients.values().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        apiManager = null;
                        break;
                    }
                    apiManager = (ApiManager) it.next();
                    if (apiManager.instanceId == apiId) {
                        break;
                    }
                }
                if (apiManager != null) {
                    if (connectionResult.errorCode == 13) {
                        this.availability.getClass();
                        AtomicBoolean atomicBoolean = PlayServicesUtil.notificationCancelled;
                        String codeName = ConnectionResult.errorCodeToString(connectionResult.errorCode);
                        String str = connectionResult.errorMessage;
                        StringBuilder sb = new StringBuilder(String.valueOf(codeName).length() + 69 + String.valueOf(str).length());
                        sb.append("Error resolution was canceled by the user, original error message: ");
                        sb.append(codeName);
                        sb.append(": ");
                        sb.append(str);
                        apiManager.failAll(new Status(17, sb.toString()));
                    } else {
                        apiManager.failAll(createUnavailableStatus(apiManager.apiKey, connectionResult));
                    }
                } else {
                    // No manager has that instanceId. The failure is logged with a new Exception
                    // so that a stack trace is recorded.
                    StringBuilder sb = new StringBuilder(76);
                    sb.append("Could not find API instance ");
                    sb.append(apiId);
                    sb.append(" while trying to fail enqueued calls.");
                    Log.wtf("GoogleApiManager", sb.toString(), new Exception());
                }
                return true;
            // Works only when the application context is an Application. The detector's callbacks
            // are registered at most once per process, under its monitor, and each manager adds
            // its own ForegroundNotifier as a listener.
            case 6:
                if (this.appContext.getApplicationContext() instanceof Application) {
                    Application application = (Application) this.appContext.getApplicationContext();
                    ForegroundDetector tracker = ForegroundDetector.INSTANCE;
                    synchronized (tracker) {
                        if (!tracker.initialized) {
                            application.registerActivityLifecycleCallbacks(tracker);
                            application.registerComponentCallbacks(tracker);
                            tracker.initialized = true;
                        }
                    }
                    ForegroundNotifier listener = new ForegroundNotifier(this);
                    synchronized (tracker) {
                        tracker.listeners.add(listener);
                    }
                    // While the background state is still unknown, it is seeded from the current
                    // process importance.
                    if (!tracker.backgroundStateKnown.get()) {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(runningAppProcessInfo);
                        // getAndSet makes sure only the first caller seeds the state. An
                        // importance above IMPORTANCE_FOREGROUND means the process is not in the
                        // foreground.
                        if (!tracker.backgroundStateKnown.getAndSet(true) && runningAppProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            tracker.inBackground.set(true);
                        }
                    }
                    if (!tracker.inBackground.get()) {
                        // The process is not in the background, so idle clients get the
                        // five-minute timeout.
                        this.idleTimeoutMs = 300000;
                    }
                }
                return true;
            // obj is a GoogleApi. Its manager is created if needed and then connected.
            case 7:
                getOrCreateApiManager((GoogleApi) message.obj);
                return true;
            // Reconnects only a manager that is still resuming. The precondition requires this to
            // run on the manager's handler thread.
            case 9:
                if (this.apiClients.containsKey(message.obj)) {
                    ApiManager apiManager4 = (ApiManager) this.apiClients.get(message.obj);
                    Preconditions.checkOnHandlerThread(apiManager4.manager.handler);
                    if (apiManager4.resuming) {
                        apiManager4.connect();
                    }
                }
                return true;
            // Shuts down and unmaps every manager whose key is in pendingApiKeys, which holds the
            // ones needing sign-in, then clears the set.
            case 10:
                Iterator keys = this.pendingApiKeys.iterator();
                while (true) {
                    if (keys.hasNext()) {
                        ApiManager apiManager5 = (ApiManager) this.apiClients.remove((ApiKey) keys.next());
                        if (apiManager5 != null) {
                            apiManager5.shutdown();
                        }
                    } else {
                        this.pendingApiKeys.clear();
                        return true;
                    }
                }
            // Handles a resume timeout. A manager that is still resuming stops resuming, fails all
            // its calls and disconnects. The status is 21 when the availability check returns 18,
            // and 22 otherwise.
            case 11:
                if (this.apiClients.containsKey(message.obj)) {
                    ApiManager apiManager6 = (ApiManager) this.apiClients.get(message.obj);
                    Preconditions.checkOnHandlerThread(apiManager6.manager.handler);
                    if (apiManager6.resuming) {
                        apiManager6.stopResuming();
                        apiManager6.failAll(apiManager6.manager.availability.checkAvailability(apiManager6.manager.appContext) == 18 ? new Status(21, "Connection timed out waiting for Google Play services update to complete.") : new Status(22, "API failed to connect while resuming due to an unknown error."));
                        apiManager6.client.disconnect("Timing out connection while resuming.");
                    }
                }
                return true;
            // Idle check for one key, passing true. Keys with no manager are ignored.
            case 12:
                if (this.apiClients.containsKey(message.obj)) {
                    ((ApiManager) this.apiClients.get(message.obj)).checkIdle(true);
                }
                return true;
            case 14:
                ((ConnectionCheck) message.obj).getClass();
                if (!this.apiClients.containsKey(null)) {
                    throw null;
                }
                ((ApiManager) this.apiClients.get(null)).checkIdle(false);
                throw null;
            // Acts only while the request is still registered with its manager and the manager is
            // not resuming. A disconnected client is connected, and a connected one has its queue
            // processed.
            case 15:
                FeatureRequest featureRequest = (FeatureRequest) message.obj;
                if (this.apiClients.containsKey(featureRequest.apiKey)) {
                    ApiManager apiManager7 = (ApiManager) this.apiClients.get(featureRequest.apiKey);
                    if (apiManager7.featureRequests.contains(featureRequest)) {
                        if (!apiManager7.resuming) {
                            if (!apiManager7.client.isConnected()) {
                                apiManager7.connect();
                            } else {
                                apiManager7.processQueue();
                            }
                        }
                    }
                }
                return true;
            // Removes the feature request and cancels its pending 15 and 16 messages. It then
            // fails each queued FeatureApiCall whose feature list contains that feature with
            // UnsupportedApiCallException. Matches are collected first and removed afterwards, so
            // the queue is not changed while it is being iterated.
            case 16:
                FeatureRequest removedRequest = (FeatureRequest) message.obj;
                if (this.apiClients.containsKey(removedRequest.apiKey)) {
                    ApiManager<?> apiManager8 = (ApiManager) this.apiClients.get(removedRequest.apiKey);
                    if (apiManager8.featureRequests.remove(removedRequest)) {
                        apiManager8.manager.handler.removeMessages(15, removedRequest);
                        apiManager8.manager.handler.removeMessages(16, removedRequest);
                        Feature feature = removedRequest.feature;
                        ArrayList arrayList = new ArrayList(apiManager8.queue.size());
                        for (QueuedCall next : apiManager8.queue) {
                            if (next instanceof FeatureApiCall) {
                                FeatureApiCall featureCall = (FeatureApiCall) next;
                                Feature[] features = featureCall.getFeatures(apiManager8);
                                if (features != null) {
                                    int length = features.length;
                                    int index = 0;
                                    boolean found = false;
                                    while (true) {
                                        if (index >= length) {
                                            break;
                                        } else if (!ObjectUtils.equal(features[index], feature)) {
                                            index++;
                                        } else {
                                            found = index >= 0;
                                            break;
                                        }
                                    }
                                    if (found) {
                                        arrayList.add(next);
                                    }
                                }
                            }
                        }
                        int size = arrayList.size();
                        for (int j = 0; j < size; j++) {
                            QueuedCall call = (QueuedCall) arrayList.get(j);
                            apiManager8.queue.remove(call);
                            call.onFailure(new UnsupportedApiCallException(feature));
                        }
                    }
                }
                return true;
            // This is the delayed flush scheduled when a batch starts. It may also arrive after an
            // early flush has already cleared the batch.
            case 17:
                flushTelemetryData();
                return true;
            // A delayMs of 0 sends a single invocation at once and leaves any pending batch
            // untouched. Otherwise the invocation is batched. For example, with delayMs 2000 the
            // first invocation starts a batch and schedules message 17 for 2000 ms later, and
            // invocations arriving before then are appended to it.
            case 18:
                MetricsMessage metricsMessage = (MetricsMessage) message.obj;
                if (metricsMessage.delayMs == 0) {
                    TelemetryData data = new TelemetryData(metricsMessage.telemetryConfigVersion, Arrays.asList(new MethodInvocation[]{metricsMessage.invocation}));
                    if (this.telemetryClient == null) {
                        this.telemetryClient = new TelemetryClient(this.appContext);
                    }
                    this.telemetryClient.send(data);
                } else {
                    TelemetryData pending = this.telemetryData;
                    // The batch is flushed early when the config version changes or the batch is full.
                    // Example: with maxBatchSize 5, the sixth invocation starts a new batch.
                    if (pending != null && (pending.telemetryConfigVersion != metricsMessage.telemetryConfigVersion || (this.telemetryData.invocations != null && this.telemetryData.invocations.size() >= metricsMessage.maxBatchSize))) {
                        // The pending delayed flush is cancelled because the batch is sent now.
                        // The next batch schedules its own flush.
                        this.handler.removeMessages(17);
                        flushTelemetryData();
                    }
                    if (this.telemetryData == null) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(metricsMessage.invocation);
                        this.telemetryData = new TelemetryData(metricsMessage.telemetryConfigVersion, arrayList);
                        Handler handler = this.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(17), metricsMessage.delayMs);
                    } else {
                        TelemetryData batch = this.telemetryData;
                        // A batch's invocation list may be null, so a new list is created before
                        // appending.
                        if (batch.invocations == null) {
                            batch.invocations = new ArrayList();
                        }
                        batch.invocations.add(metricsMessage.invocation);
                    }
                }
                return true;
            // Turns telemetry reporting back on.
            case 19:
                this.disabled = false;
                return true;
            // Unknown ids are logged and return false, so the Handler does not treat them as
            // handled.
            default:
                StringBuilder sb = new StringBuilder(31);
                sb.append("Unknown message id: ");
                sb.append(i);
                Log.w("GoogleApiManager", sb.toString());
                return false;
        }
    }
}
