/*
 * Robolectric tests that push calls through GoogleApi and GoogleApiManager's main-looper handler
 * into a per-key ApiManager, which binds TestClient to the broker registered for ACTION. Call logs
 * when it runs and when its result arrives; taskCall builds task-backed calls that need features
 * or throw chosen exceptions. setUp installs a fresh GoogleApiManager as the shared instance and
 * resets the telemetry config and the foreground detector, so each test starts from a clean state.
 * Tests post handler messages by number, then idle the looper or advance its clock to check
 * queuing, connection failure, sign-out, idle disconnect, resuming, feature gating, telemetry
 * batching, error mapping and listener delivery.
 */
package api.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.host.PlayServicesHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import common.ConnectionResult;
import common.Feature;
import common.ServiceVersion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import play.services.client.BaseClient;
import play.services.client.ClientCallbacks;
import play.services.client.ClientSettings;
import play.services.client.ClientSupervisor;
import play.services.client.IAccountAccessor;
import play.services.client.ServiceResponse;
import service.ConnectionTelemetryConfiguration;
import service.RootTelemetryConfigManager;
import service.RootTelemetryConfiguration;
import tasks.TaskSource;
import telemetry.TelemetryClient;

/** Calls made through a GoogleApi run through GoogleApiManager and an ApiManager to the Play services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoogleApiManagerTest {
    /**
     * Also used by GoogleApiClientTest, so both test classes bind through the same broker action.
     */
    static final String ACTION = "gms2.test.START";
    static final String DESCRIPTOR = "gms2.test.ITestService";

    /** The caller's part: a client for one service, implementing Api.Client by delegating to BaseClient. */
    static final class TestClient extends BaseClient<IInterface> implements Api.Client {
        final boolean signIn;
        /**
         * Set by getRemoteService, so tests can see which account accessor the connection handed
         * over.
         */
        IAccountAccessor accessor;

        TestClient(Context c, Looper l, ConnectionCallbacks cb, OnConnectionFailedListener fl, boolean signIn) {
            // The BaseConnectionCallbacks adapter and ClientCallbacks route BaseClient's events
            // back to the listeners that the Api builder passed in.
            super(c, l, new ClientSupervisor(c, l), 1, new BaseConnectionCallbacks() {
                public void onConnected(Bundle hint) { cb.onConnected(hint); }
                public void onConnectionSuspended(int cause) { cb.onConnectionSuspended(cause); }
            }, new ClientCallbacks(fl), null);
            this.signIn = signIn;
        }

        public String getServiceDescriptor() { return DESCRIPTOR; }
        public String getStartServiceAction() { return ACTION; }
        /**
         * A lambda is enough because IInterface has only asBinder; it returns the bound binder
         * itself.
         */
        public IInterface createServiceInterface(IBinder b) { return () -> b; }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { this.accessor = accessor; super.getRemoteService(accessor, scopes); }
        public String getLastDisconnectMessage() { return null; }
        public Set<Scope> getScopesForConnectionlessNonSignIn() { return getScopes(); }
        public boolean requiresAccount() { return false; }
        public String getEndpointPackageName() { return getEndpointPackage(); }
        public void onUserSignOut(SignOutCallbacks e) { signOut(e); }
        public boolean providesSignIn() { return false; }
        public void disconnect(String reason) { disconnect(); }
        public boolean requiresSignIn() { return signIn; }
    }

    static Api<Api.ApiOptions.NotRequiredOptions> api(String name, boolean signIn) {
        // Each call makes a new Api with its own ClientKey, so two Apis with the same name still
        // give different keys, which d9 relies on.
        return new Api<>(name, new Api.AbstractClientBuilder<TestClient, Api.ApiOptions.NotRequiredOptions>() {
            @Override
            public TestClient buildClient(Context c, Looper l, ClientSettings s, Object o, ConnectionCallbacks cb, OnConnectionFailedListener fl) {
                return new TestClient(c, l, cb, fl, signIn);
            }
        }, new Api.ClientKey<TestClient>());
    }

    static final Api<Api.ApiOptions.NotRequiredOptions> API = api("Test.API", false);

    final List<String> log = new ArrayList<>();
    Application app;
    GoogleApiManager gam;

    /** An API call (ApiMethodImpl) that records its run and its delivered result. */
    class Call extends BaseImplementation.ApiMethodImpl<Status, Api.AnyClient> {
        final String name;

        Call(String name) {
            super(API, null);
            this.name = name;
            // The callback fires on delivery, separately from the run, so the log shows when
            // results arrive, for example "one -> 0 one".
            setResultCallback(r -> log.add(name + " -> " + r.statusCode + " " + r.message));
        }

        public Status createFailedResult(Status s) { return s; }

        public void doExecute(Api.AnyClient client) throws RemoteException {
            // Logging before setting the result gives "run" entries that d1 can order against the
            // delivery entries.
            log.add("run " + name);
            setResult(new Status(0, name));
        }
    }

    /** A task call needing features, failing with the given exception or completing with "ran". */
    static ApiCall<String> taskCall(TaskSource<String> source, Exception failure, Feature... needs) {
        return new ApiCall<String>(0, source) {
            // canHandle always accepts, and getFeatures returns the needed features so the manager
            // can hold the call until the service offers them.
            public boolean canHandle(ApiManager<?> m) { return true; }
            public Feature[] getFeatures(ApiManager<?> m) { return needs; }
            public void onFinished(PendingResultTracker t, boolean f) { }
            public void doExecute(ApiManager<?> m) throws RemoteException {
                // A RemoteException is rethrown as is and any other failure is thrown as
                // unchecked; with no failure the task completes with "ran" through the call's
                // completer.
                if (failure instanceof RemoteException) throw (RemoteException) failure;
                if (failure != null) throw (RuntimeException) failure;
                completer.setResult("ran");
            }
        };
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears any telemetry configuration a previous test left in the shared manager.
        RootTelemetryConfigManager.getInstance().config = null;
        // The detector is a static singleton: message 6 registers it anew with this test's Application.
        ForegroundDetector.INSTANCE.initialized = false;
        // GoogleApi objects built in the test reach this manager through the static instance, so
        // gam sees all their calls.
        GoogleApiManager.instance = gam = new GoogleApiManager(app, Looper.getMainLooper());
    }

    /**
     * Runs everything that is due on the main looper now, without moving its clock.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Advances the main looper clock by ms and runs what falls due; used for delayed messages such
     * as idle checks and timeouts.
     */
    static void idleFor(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Installs the Play services package and its broker stand-in for the test service. */
    PlayServicesHost.Broker host() {
        common.GoogleApiAvailabilityTest.installGms(app, ServiceVersion.CODE, true);
        PlayServicesHost.Broker broker = new PlayServicesHost.Broker(DESCRIPTOR);
        // Binding ACTION within the Play services package reaches this broker; it is returned so
        // tests can set its response or count its requests.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "Broker"), broker);
        return broker;
    }

    ApiManager<?> manager(GoogleApi<?> api) { return (ApiManager<?>) gam.apiClients.get(api.apiKey); }

    void submit(GoogleApi<?> api, QueuedCall call) {
        // Message 4 queues the call for the API's manager; the entry keeps the sign-out count from
        // this moment, so a later sign-out makes it stale, as d3 shows through submitCall.
        gam.handler.sendMessage(gam.handler.obtainMessage(4, new QueuedCallEntry(call, gam.signOutCounter.get(), api)));
    }

    @Test
    public void d1_queuedCallsRunInOrderOnceTheClientConnects() {
        PlayServicesHost.Broker broker = host();
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, API, null);
        api.submitCall(0, new Call("one"));
        api.submitCall(0, new Call("two"));
        idle();
        // Both calls run, in submission order, before either result is delivered.
        assertEquals(List.of("run one", "run two", "one -> 0 one", "two -> 0 two"), log);
        // A single broker request: both calls share one connection.
        assertEquals(1, broker.requests.size());
        ApiManager<?> m = manager(api);
        assertTrue(m.client.isConnected());
        assertTrue(m.queue.isEmpty() && m.tracker.pendingResults.isEmpty());
        api.submitCall(0, new Call("three"));
        idle();
        assertEquals("three -> 0 three", log.get(log.size() - 1));
        // The third call reuses the same manager; there is still only one per API key.
        assertEquals(1, gam.apiClients.size());
    }

    @Test
    public void d2_failedConnectionFailsQueuedCallsWithStatus17() {
        host();
        // With the action unbindable the connection fails with code 16, and each queued call fails
        // with status 17 naming the API and that result.
        shadowOf(app).declareActionUnbindable(ACTION);
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, API, null);
        api.submitCall(0, new Call("one"));
        idle();
        assertEquals(List.of("one -> 17 API: Test.API is not available on this device. Connection failed with: "
                + new ConnectionResult(16, null, null)), log);
        log.clear();
        api.submitCall(0, new Call("two"));
        // Message 5 finds the manager by instanceId and delivers a connection failure; code 13
        // fails the queued call with the "canceled by the user" text plus the code's string and
        // "no".
        gam.handler.sendMessage(gam.handler.obtainMessage(5, manager(api).instanceId, 0, new ConnectionResult(13, null, "no")));
        idle();
        assertEquals(List.of("two -> 17 Error resolution was canceled by the user, original error message: "
                + ConnectionResult.errorCodeToString(13) + ": no"), log);
        // Connections disallowed (automotive): the call fails at once, without a notification.
        gam.allowConnections = false;
        log.clear();
        api.submitCall(0, new Call("three"));
        idle();
        assertTrue(log.get(0).startsWith("three -> 17 API: Test.API is not available"));
        // Unknown message numbers are not handled: handleMessage returns false.
        assertFalse(gam.handleMessage(Message.obtain(null, 99)));
    }

    @Test
    public void d3_callFromBeforeASignOutFailsAndMessage10DropsSignInManagers() {
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, api("SignIn.Test", true), null);
        Call call = new Call("old");
        api.submitCall(0, call);
        // Incrementing after submitCall makes the queued entry's count stale, so it fails with
        // status 4 when processed, without running.
        gam.signOutCounter.incrementAndGet();
        idle();
        assertEquals(List.of("old -> 4 Sign-out occurred while this API call was in progress."), log);
        // The manager for the key is still created even though the call failed.
        assertTrue(gam.apiClients.containsKey(api.apiKey));
        // Message 10 drops the managers of sign-in APIs and empties pendingApiKeys.
        gam.handler.sendMessage(gam.handler.obtainMessage(10));
        idle();
        assertTrue(gam.apiClients.isEmpty());
        assertFalse(gam.pendingApiKeys.iterator().hasNext());
    }

    @Test
    public void d4_idleClientDisconnectsAndForegroundSetsTheDelay() {
        host();
        // Idling runs the work posted by setUp's GoogleApiManager, after which the detector is
        // initialized.
        idle();
        ForegroundDetector detector = ForegroundDetector.INSTANCE;
        assertTrue(detector.initialized);
        int listeners = detector.listeners.size();
        new GoogleApiManager(app, Looper.getMainLooper());
        idle();
        // Each new manager adds one detector listener once the looper idles.
        assertEquals(listeners + 1, detector.listeners.size());
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, API, null);
        api.submitCall(0, new Call("one"));
        idle();
        ApiManager<?> m = manager(api);
        // The Application's own callbacks reach the detector only if message 6 registered it there.
        app.onTrimMemory(20);
        idle();
        // In the background the idle timeout drops to 10000 ms, and an idle check (message 12) is
        // pending for the key.
        assertEquals(10000L, gam.idleTimeoutMs);
        assertTrue(gam.handler.hasMessages(12, api.apiKey));
        Robolectric.buildActivity(Activity.class).setup();
        idle();
        // Back in the foreground, with an activity set up, the timeout rises to 300000 ms.
        assertEquals(300000L, gam.idleTimeoutMs);
        // A tracked result keeps the client: the check is rescheduled.
        Call pending = new Call("pending");
        m.tracker.pendingResults.put(pending, false);
        // After 300000 ms the check runs, finds the tracked result and leaves the client
        // connected.
        idleFor(300000);
        assertTrue(m.client.isConnected());
        assertTrue(gam.handler.hasMessages(12, api.apiKey));
        m.tracker.pendingResults.clear();
        idleFor(300000);
        // With nothing tracked, the next check disconnects the client.
        assertFalse(m.client.isConnected());
    }

    @Test
    public void d5_suspensionResumesAndTimesOutWithStatus22() {
        host();
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, API, null);
        api.submitCall(0, new Call("one"));
        idle();
        ApiManager<?> m = manager(api);
        // Making the action unbindable before dropping the connections keeps every reconnect
        // attempt from succeeding.
        shadowOf(app).declareActionUnbindable(ACTION);
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            c.onServiceDisconnected(new ComponentName("com.google.android.gms", "Broker"));
        }
        idle();
        assertTrue(m.resuming);
        // Resuming leaves messages 9 and 11 pending for the key.
        assertTrue(gam.handler.hasMessages(9, api.apiKey) && gam.handler.hasMessages(11, api.apiKey));
        // Submitted while resuming, this call waits in the queue; 60000 ms later the resume is
        // still running with it queued.
        api.submitCall(0, new Call("two"));
        idleFor(60000);
        assertTrue(m.resuming);
        assertEquals(1, m.queue.size());
        // After 120000 ms in total the resume gives up: resuming ends, the waiting call fails with
        // status 22 and message 9 is removed.
        idleFor(60000);
        assertFalse(m.resuming);
        assertEquals("two -> 22 API failed to connect while resuming due to an unknown error.", log.get(log.size() - 1));
        assertFalse(gam.handler.hasMessages(9, api.apiKey));
    }

    @Test
    public void d6_featureRequestsWaitThenFailOnlyCallsNeedingTheFeature() {
        // The service offers only feature "have", at version 2.
        host().response = new ServiceResponse(new Feature[]{new Feature("have", 2)}, null);
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, API, null);
        api.submitCall(0, new Call("one"));
        idle();
        ApiManager<?> m = manager(api);
        TaskSource<String> want = new TaskSource<>(), have = new TaskSource<>(), other = new TaskSource<>();
        // "want" is not offered, so that call waits in featureRequests and the queue; "have" needs
        // version 1, which version 2 covers, so it runs.
        submit(api, taskCall(want, null, new Feature("want", 1)));
        submit(api, taskCall(have, null, new Feature("have", 1)));
        idle();
        assertEquals("ran", have.task.getResult());
        assertEquals(1, m.featureRequests.size());
        assertEquals(1, m.queue.size());
        m.client.disconnect();
        // After a disconnect, 5000 ms of looper time is enough for the manager to reconnect.
        idleFor(5000);
        assertTrue(m.client.isConnected());
        idleFor(55000);
        // Submitted 60000 ms after "want", "other" starts its own wait; 65000 ms later the older
        // request has failed with UnsupportedApiCallException while this one still waits in the
        // queue and featureRequests.
        submit(api, taskCall(other, null, new Feature("other", 1)));
        idleFor(65000);
        assertTrue(want.task.getException() instanceof UnsupportedApiCallException);
        assertFalse(other.task.complete);
        assertEquals(1, m.queue.size());
        assertEquals(1, m.featureRequests.size());
    }

    @Test
    public void d7_telemetryIsBatchedFilteredAndFlushedToTheTelemetryService() {
        PlayServicesHost.Broker broker = host();
        PlayServicesHost.TelemetryRecorder recorder = new PlayServicesHost.TelemetryRecorder();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(TelemetryClient.ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "Telemetry"), recorder);
        RootTelemetryConfiguration root = new RootTelemetryConfiguration(0, true, false, 5000, 100);
        // The broker's response is read at connect time: allowing connected with an allowlist of
        // method 7, and after this swap denying connects with a denylist of method 7.
        broker.response = new ServiceResponse(new Feature[0], new ConnectionTelemetryConfiguration(root, true, false, new int[]{7}, 3, null));
        GoogleApi<Api.ApiOptions.NotRequiredOptions> allowing = new GoogleApi<>(app, API, null);
        allowing.submitCall(0, new Call("one"));
        idle();
        broker.response = new ServiceResponse(new Feature[0], new ConnectionTelemetryConfiguration(root, true, false, null, 5, new int[]{7}));
        GoogleApi<Api.ApiOptions.NotRequiredOptions> denying = new GoogleApi<>(app, api("Other.API", false), null);
        denying.submitCall(0, new Call("two"));
        idle();
        // Method 8 is not allowed, 7 is denied on the second API; the third sampled call of 7 reaches the rate (3).
        Object[][] calls = {{7, allowing, null}, {8, allowing, null}, {7, allowing, new ApiException(new Status(13, "bad"))},
                {7, allowing, null}, {7, allowing, null}, {7, denying, null}, {9, denying, new IllegalStateException()}};
        for (Object[] call : calls) {
            TaskSource<String> source = new TaskSource<>();
            // attachTaskListener ties the task's outcome to the method key and API given, which is
            // what the telemetry counts and logs.
            gam.attachTaskListener(source, (Integer) call[0], (GoogleApi<?>) call[1]);
            if (call[2] == null) source.setResult("ok"); else source.setException((Exception) call[2]);
            idle();
        }
        // Three method-7 calls on the first API were counted as telemetry requests.
        assertEquals(3, manager(allowing).telemetryRequests);
        assertTrue(recorder.logged.isEmpty());
        // Nothing is sent until 5000 ms pass; the entries then arrive together as one batch.
        idleFor(5000);
        assertEquals(1, recorder.logged.size());
        List<Integer> codes = new ArrayList<>();
        for (service.MethodInvocation invocation : recorder.logged.get(0).invocations) {
            // Packs each invocation into one number, so method 7 with status 13 gives 7013.
            codes.add(invocation.methodKey * 1000 + invocation.resultStatusCode);
        }
        // Kept are method 7's success (0) and failure (13), and method 9, whose
        // IllegalStateException is recorded as status 101; the denied, unlisted and over-rate
        // calls are absent.
        assertEquals(List.of(7000, 7013, 9101), codes);
    }

    @Test
    public void d8_callOutcomesAndTrackedResults() {
        host();
        GoogleApi<Api.ApiOptions.NotRequiredOptions> api = new GoogleApi<>(app, API, null);
        api.submitCall(0, new Call("one"));
        idle();
        ApiManager<?> m = manager(api);
        TaskSource<String> remote = new TaskSource<>(), runtime = new TaskSource<>(), dead = new TaskSource<>();
        submit(api, taskCall(remote, new RemoteException("boom")));
        submit(api, taskCall(runtime, new IllegalStateException("odd")));
        api.submitCall(0, new Call("bad") {
            public void doExecute(Api.AnyClient client) { throw new IllegalArgumentException("worse"); }
        });
        Call pending = new Call("pending") {
            public void doExecute(Api.AnyClient client) { }
        };
        api.submitCall(0, pending);
        idle();
        Status status = ((ApiException) remote.task.getException()).status;
        // A RemoteException becomes an ApiException with status 19 and the exception's simple name
        // and message, while a runtime exception reaches the task unchanged.
        assertEquals(19, status.statusCode);
        assertEquals("RemoteException: boom", status.message);
        assertEquals("odd", runtime.task.getException().getMessage());
        // An ApiMethodImpl that throws is failed with status 10, using the same "Name: message"
        // form.
        assertTrue(log.contains("bad -> 10 IllegalArgumentException: worse"));
        TaskSource<String> observer = new TaskSource<>(), unflagged = new TaskSource<>();
        // cancelAll(false) fails only observers stored with true and leaves the pending
        // ApiMethodImpl alone; cancelAll(true) then fails the pending call too.
        m.tracker.pendingObservers.put(observer, true);
        m.tracker.pendingObservers.put(unflagged, false);
        m.tracker.cancelAll(false, new Status(8, "gone"));
        idle();
        assertFalse(log.contains("pending -> 8 gone"));
        assertEquals(8, ((ApiException) observer.task.getException()).status.statusCode);
        assertFalse(unflagged.task.complete);
        m.tracker.cancelAll(true, new Status(8, "gone"));
        idle();
        assertTrue(log.contains("pending -> 8 gone"));
        // A DeadObjectException also fails the task, and it further puts the manager into resuming
        // with its client disconnected.
        submit(api, taskCall(dead, new DeadObjectException("dead")));
        idle();
        assertEquals("DeadObjectException: dead", ((ApiException) dead.task.getException()).status.message);
        assertTrue(m.resuming);
        assertFalse(m.client.isConnected());
    }

    @Test
    public void d9_listenerHoldersDeliverOnTheirLooperAndKeysCompare() throws Exception {
        HandlerThread thread = new HandlerThread("listeners");
        thread.start();
        List<String> seen = new ArrayList<>();
        ListenerHolder<String> holder = ListenerRegistry.createListenerHolder("L", thread.getLooper(), "tag");
        ListenerHolder.ListenerNotifier<String> notifier = new ListenerHolder.ListenerNotifier<String>() {
            public void notifyListener(String l) { seen.add(l + " on " + Thread.currentThread().getName()); }
            public void onNotifyComplete() { seen.add("complete"); }
        };
        // Delivery happens on the holder's looper, so the HandlerThread's looper is idled, not the
        // main one.
        holder.notify(notifier);
        shadowOf(thread.getLooper()).idle();
        holder.clear();
        // After clear, notify delivers nothing: neither notifyListener nor onNotifyComplete runs.
        holder.notify(notifier);
        shadowOf(thread.getLooper()).idle();
        thread.quitSafely();
        assertEquals(List.of("L on listeners", "complete"), seen);
        String twin = new String("L");
        assertEquals(new ListenerHolder.ListenerKey<>("L", "tag"), new ListenerHolder.ListenerKey<>("L", "tag"));
        // ListenerKey compares the listener by identity and the tag by equality, so a separate but
        // equal string "L" gives a different key.
        assertNotEquals(new ListenerHolder.ListenerKey<>("L", "tag"), new ListenerHolder.ListenerKey<>(twin, "tag"));
        assertNotEquals(new ListenerHolder.ListenerKey<>("L", "tag"), new ListenerHolder.ListenerKey<>("L", "other"));
        assertEquals(new ApiKey<>(API, null, "t"), new ApiKey<>(API, null, "t"));
        assertEquals(new ApiKey<>(API, null, "t").hashCode(), new ApiKey<>(API, null, "t").hashCode());
        assertNotEquals(new ApiKey<>(API, null, "t"), new ApiKey<>(API, null, "u"));
        // ApiKey equality covers the Api instance and the tag: a new Api with the same name
        // differs, and so does tag "u".
        assertNotEquals(new ApiKey<>(API, null, "t"), new ApiKey<>(api("Test.API", false), null, "t"));
    }
}
