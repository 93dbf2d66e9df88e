/*
 * Robolectric tests that build GoogleApiClientImpl through GoogleApiClient.Builder and connect it
 * to binders registered through Robolectric for Play services intents. Every built client records
 * its connection callbacks as strings in events, and the tests check those strings, the client's
 * queues and delegates, and what the sign-in service recorded. The await helper keeps the main
 * looper turning while connection work completes, so most assertions follow an await. Coverage
 * runs from plain and sign-in connects through call routing, suspension, blocking connect, account
 * clearing, dump output and sign-in mode selection.
 */
package api.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.host.PlayServicesHost;
import com.google.android.gms.host.SignInService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import common.ConnectionResult;
import play.services.client.IAccountAccessor;
import storage.SignInPreferences;

/** A GoogleApiClient built by GoogleApiClient.Builder connects through BaseClient to the Play services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoogleApiClientTest {
    /**
     * Shared with GoogleApiManagerTest so TestClient's start action finds the broker registered in
     * setUp.
     */
    static final String ACTION = GoogleApiManagerTest.ACTION;

    /** A call that reports whether its client was connected; hold leaves it pending. */
    static final class Call extends BaseImplementation.ApiMethodImpl<Status, GoogleApiManagerTest.TestClient> {
        /**
         * When true, doExecute sets no result, leaving the call pending so suspension and
         * disconnect can be seen failing or releasing it.
         */
        final boolean hold;

        Call(Api<?> api, GoogleApiClient client, boolean hold) { super(api, client); this.hold = hold; }

        /**
         * The message embeds isConnected, so "ran true" proves the call ran only after its client
         * connected.
         */
        @Override public void doExecute(GoogleApiManagerTest.TestClient client) { if (!hold) setResult(new Status(0, "ran " + client.isConnected())); }
        @Override public Status createFailedResult(Status status) { return status; }
    }

    static Api<Api.ApiOptions.NotRequiredOptions> api(String name, boolean signIn) {
        return GoogleApiManagerTest.api(name, signIn);
    }

    Application app;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Connects need this package: blockingConnectReturnsTheResultOrTheFailure removes it and
        // then gets error code 1.
        common.GoogleApiAvailabilityTest.installGms(app, common.ServiceVersion.CODE, true);
        host(ACTION, new PlayServicesHost.Broker(GoogleApiManagerTest.DESCRIPTOR));
    }

    void host(String action, IBinder broker) {
        // Makes bindService for this action, restricted to the Play services package, connect to
        // the given binder instead of a real service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", action), broker);
    }

    GoogleApiClientImpl build(Api<?>... apis) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(app);
        for (Api<?> api : apis) {
            builder.apiMap.put(api, null);
        }
        // All clients built in one test append to the same events list, so several clients'
        // callbacks show up in turn.
        builder.connectionCallbacks.add(new ConnectionCallbacks() {
            public void onConnected(Bundle hint) { events.add("connected"); }
            public void onConnectionSuspended(int cause) { events.add("suspended " + cause); }
        });
        builder.connectionFailedListeners.add(result -> events.add("failed " + result.errorCode));
        return (GoogleApiClientImpl) builder.build();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of idling the main looper and sleeping 10 ms, about 30 seconds; the
        // sleep gives work on other threads time to post back.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the condition became true during a sleep, work it posted to the main looper has not
        // run yet; this idle runs it before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void connectWithoutSignInRunsQueuedCallsThenCallbacks() throws Exception {
        Api<?> api = api("Test.API", false);
        GoogleApiClientImpl client = build(api);
        // Enqueued before connect, the call waits in the work queue and runs once the connection
        // completes.
        Call queued = client.enqueue(new Call(api, client, false));
        client.connect();
        await(() -> !events.isEmpty());
        assertEquals(List.of("connected"), events);
        assertTrue(client.isClientConnected());
        assertEquals("ran true", queued.result.message);
        // Once connected, execute runs the call at once and returns it with its result set.
        assertEquals("ran true", client.execute(new Call(api, client, false)).result.message);
    }

    @Test
    public void signInHandsTheAccountAccessorToTheClientsOrFails() throws Exception {
        SignInService signIn = new SignInService(app);
        host(SignInService.ACTION, new PlayServicesHost.Broker(signIn));
        Api<?> api = api("Auth.API", true);
        build(api).connect();
        await(() -> !events.isEmpty());
        // With no device account, the required sign-in fails the whole connect with error 4 and no
        // connected callback.
        assertEquals(List.of("failed 4"), events);
        // Marked optional (as an API added only if available), the failed sign-in without a resolution is skipped.
        GoogleApiClientImpl optional = build(api);
        // Marking the API optional turns the failed sign-in into a recorded failure for that API
        // instead of a failed connect.
        optional.isOptionalMap.put(api, true);
        optional.connect();
        await(() -> events.size() > 1);
        assertEquals(List.of("failed 4", "connected"), events);
        // The skipped API's failure is kept in the StateManager's failedConnections under its
        // client key, here with code 17.
        assertEquals(17, ((ConnectionResult) ((StateManager) optional.delegate).failedConnections.get(api.clientKey)).errorCode);
        events.clear();
        // Adding a com.google account lets sign-in succeed for the next client.
        shadowOf(AccountManager.get(app)).addAccount(new Account("a@example.com", "com.google"));
        GoogleApiClientImpl client = build(api);
        client.connect();
        await(() -> !events.isEmpty());
        assertEquals(List.of("connected"), events);
        GoogleApiManagerTest.TestClient testClient = (GoogleApiManagerTest.TestClient) client.clientMap.get(api.clientKey);
        // The connected client was handed the sign-in account accessor, whose binder reports the
        // IAccountAccessor descriptor.
        assertEquals(IAccountAccessor.DESCRIPTOR, testClient.accessor.asBinder().getInterfaceDescriptor());
        // Only the aborted connection cleared the session's account.
        assertEquals(List.of("signIn", "clearAccountFromSessionStore", "signIn", "signIn"), signIn.calls.stream().map(c -> c.split(" ")[0]).toList());
    }

    static String log(String tag) {
        // Joins every logged message for the tag, one per line, so assertions can search it with
        // contains.
        StringBuilder out = new StringBuilder();
        ShadowLog.getLogsForTag(tag).forEach(item -> out.append(item.msg).append('\n'));
        return out.toString();
    }

    @Test
    public void wrongStepOrSurplusCallbackAbortsWithCode8() {
        GoogleApiClientImpl client = build(api("Test.API", false));
        client.connect();
        // The client reports connected while the manager still binds (step 0).
        ((StateManager) client.delegate).onConnected(null);
        // The out-of-order callback above has already aborted the first client with "failed 8",
        // producing the first log line checked below.
        Api<?> auth = api("Auth.API", true);
        GoogleApiClientImpl signIn = build(auth);
        signIn.connect();
        // A listener for the one Auth.API binding, wired to the second client's ConnectionManager
        // state so its reports count toward that step.
        ServiceBindingListener binding = new ServiceBindingListener((ConnectionManager) ((StateManager) signIn.delegate).state, auth, false);
        binding.onComplete(ConnectionResult.RESULT_SUCCESS);
        // One binding report more than there are clients, while sign-in is still pending.
        binding.onComplete(ConnectionResult.RESULT_SUCCESS);
        assertEquals(List.of("failed 8", "failed 8"), events);
        // The two log lines come from the two aborts: the step mismatch from the first client, the
        // surplus report from the second.
        assertTrue(log("GACConnecting").contains("GoogleApiClient connecting is in step STEP_SERVICE_BINDINGS_AND_SIGN_IN but received callback for step STEP_GETTING_REMOTE_SERVICE\n"));
        assertTrue(log("GACConnecting").contains("GoogleApiClient received too many callbacks for the given step."));
    }

    @Test
    public void callsAreRoutedByConnectionState() {
        Api<?> api = api("Test.API", false);
        GoogleApiClientImpl client = build(api);
        client.enqueue(new Call(api, client, false));
        assertEquals(1, client.workQueue.size());
        assertEquals("GoogleApiClient is not connected yet.",
                assertThrows(IllegalStateException.class, () -> client.execute(new Call(api, client, false))).getMessage());
        assertEquals("GoogleApiClient is not configured to use Other.API required for this call.",
                assertThrows(IllegalArgumentException.class, () -> client.enqueue(new Call(api("Other.API", false), client, false))).getMessage());
        client.connect();
        // connect has started but not finished, so execute still throws.
        assertThrows(IllegalStateException.class, () -> client.execute(new Call(api, client, false)));
        // While connecting, enqueued calls wait with the first one.
        client.enqueue(new Call(api, client, false));
        assertEquals(2, client.workQueue.size());
    }

    @Test
    public void suspensionFailsUnconsumedResultsAndDisconnectReleasesThem() throws Exception {
        Api<?> api = api("Test.API", false);
        GoogleApiClientImpl client = build(api);
        client.connect();
        await(client::isClientConnected);
        // A held call stays pending, giving the suspension something to fail.
        Call pending = client.execute(new Call(api, client, true));
        ListenerHolder<String> holder = ListenerRegistry.createListenerHolder("listener", app.getMainLooper(), "tag");
        // Registered with the client's lifecycle callbacks so the test can check that disconnect
        // clears its listener.
        client.lifecycleCallbacks.listenerHolders.add(holder);
        // Play services goes away for an update.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        ServiceConnection binding = shadowOf(app).getBoundServiceConnections().get(0);
        // Fires the binding's disconnect as the system would; the connected client reports
        // suspension with cause 1.
        binding.onServiceDisconnected(new ComponentName("com.google.android.gms", ACTION));
        await(() -> events.size() > 1);
        assertEquals(List.of("connected", "suspended 1"), events);
        // The pending call is failed with a lost-connection status rather than left waiting.
        assertEquals("The connection to Google Play services was lost", pending.result.message);
        assertTrue(client.resuming);
        // While resuming, execute returns the call already failed with status 8 instead of
        // throwing.
        assertEquals(8, client.execute(new Call(api, client, false)).result.statusCode);
        client.disconnect();
        assertFalse(client.resuming);
        assertTrue(client.unconsumedApiCalls.pendingResults.isEmpty());
        assertNull(holder.listener);
    }

    @Test
    public void optionalSignInCombinesBothHalvesAndFailsAuthCallsAfterSignOut() throws Exception {
        host(SignInService.ACTION, new PlayServicesHost.Broker(new SignInService(app)));
        shadowOf(AccountManager.get(app)).addAccount(new Account("a@example.com", "com.google"));
        Api<?> auth = api("Auth.API", true);
        Api<?> anon = api("Test.API", false);
        GoogleApiClientImpl client = build(auth, anon);
        // initializeClient and connectClient are called under the client's lock because the test
        // drives them directly instead of through connect().
        client.lock.lock();
        try {
            // Mode 2 is SIGN_IN_MODE_OPTIONAL (see the last test's message); with one sign-in and
            // one plain API it yields a CompositeClient delegate.
            client.initializeClient(2);
            client.connectClient();
        } finally {
            client.lock.unlock();
        }
        await(() -> !events.isEmpty());
        assertTrue(client.delegate instanceof CompositeClient);
        assertEquals(List.of("connected"), events);
        // After sign-out the client stays connected, but only the sign-in API's calls fail, with
        // status 4; the anonymous API still runs.
        client.maybeSignOut();
        assertTrue(client.isClientConnected());
        assertEquals(4, client.execute(new Call(auth, client, false)).result.statusCode);
        assertEquals("ran true", client.execute(new Call(anon, client, false)).result.message);
    }

    ConnectionResult blockingConnect(GoogleApiClientImpl client) throws Exception {
        // blockingConnect blocks its thread, so it runs on a separate thread while await keeps the
        // main looper turning to deliver the connection.
        FutureTask<ConnectionResult> task = new FutureTask<>(client::blockingConnect);
        new Thread(task).start();
        await(task::isDone);
        // The task is already done after await, so the one-second limit only guards the get.
        return task.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void blockingConnectReturnsTheResultOrTheFailure() throws Exception {
        Api<?> api = api("Test.API", false);
        GoogleApiClientImpl client = build(api);
        // Called directly on the test thread, blockingConnect throws instead of returning a
        // result; the real cases go through the helper's worker thread.
        assertThrows(IllegalStateException.class, client::blockingConnect);
        assertEquals(0, blockingConnect(client).errorCode);
        assertTrue(client.isClientConnected());
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        assertEquals(1, blockingConnect(build(api)).errorCode);
    }

    @Test
    public void clearDefaultAccountRemovesTheStoredKeysAndReconnects() throws Exception {
        SignInService signIn = new SignInService(app);
        host(SignInService.ACTION, new PlayServicesHost.Broker(signIn));
        // Seeds the default-account id, the account and options keys for that id, and one
        // unrelated key that must survive.
        app.getSharedPreferences(SignInPreferences.FILE, 0).edit().putString("defaultGoogleSignInAccount", "id1")
                .putString("googleSignInAccount:id1", "a").putString("googleSignInOptions:id1", "o").putString("other", "x").commit();
        GoogleApiClientImpl client = build(api("Test.API", false));
        client.connect();
        await(client::isClientConnected);
        // The pending result comes back before it is ready; the reconnect then fires onConnected a
        // second time.
        StatusPendingResult result = (StatusPendingResult) client.clearDefaultAccountAndReconnect();
        await(() -> result.isReady() && events.size() > 1);
        assertEquals(0, ((Status) result.result).statusCode);
        assertEquals(Set.of("other"), app.getSharedPreferences(SignInPreferences.FILE, 0).getAll().keySet());
        assertEquals(List.of("connected", "connected"), events);
        // The sign-in service is asked to clear its session store, and that is the first call it
        // records.
        assertTrue(signIn.calls.get(0).startsWith("clearAccountFromSessionStore"));
    }

    @Test
    public void dumpShowsTheClientAndItsDelegate() throws Exception {
        GoogleApiClientImpl client = build(api("Test.API", false));
        client.connect();
        await(client::isClientConnected);
        String dump = client.dumpToString();
        // The dump doubles as the assertion message, so a mismatch prints it.
        assertTrue(dump, dump.startsWith("mContext=" + app + "\nmResuming=false mWorkQueue.size()=0 mUnconsumedApiCalls.size()=0\n"
                + "mState=api.connection.ConnectedState@"));
        // Each API gets its own indented section after a line with its name.
        assertTrue(dump, dump.contains("\nTest.API:\n  mConnectState=CONNECTED"));
    }

    @Test
    public void signInModeIsChosenOnceAndChecked() {
        GoogleApiClientImpl plain = build(api("Test.API", false));
        GoogleApiClientImpl auth = build(api("Auth.API", true));
        // With true passed, clients needing no sign-in give mode 3 and a sign-in client gives mode
        // 1, which is SIGN_IN_MODE_REQUIRED per the messages below.
        assertEquals(3, GoogleApiClientImpl.computeSignInMode(plain.clientMap.values(), true));
        assertEquals(1, GoogleApiClientImpl.computeSignInMode(auth.clientMap.values(), true));
        assertEquals("SIGN_IN_MODE_REQUIRED cannot be used on a GoogleApiClient that does not contain any authenticated APIs. Use connect() instead.",
                assertThrows(IllegalStateException.class, () -> plain.initializeClient(1)).getMessage());
        auth.initializeClient(1);
        assertTrue(auth.delegate instanceof StateManager);
        // Once set, the mode cannot change: a second initializeClient with another mode throws,
        // naming both modes.
        assertEquals("Cannot use sign-in mode: SIGN_IN_MODE_OPTIONAL. Mode was already set to SIGN_IN_MODE_REQUIRED",
                assertThrows(IllegalStateException.class, () -> auth.initializeClient(2)).getMessage());
    }
}
