/*
 * Runs BaseClient end to end on Robolectric's main looper against PlayServicesHost.Broker, which
 * is registered as the target of the Play services bind intent. TestClient supplies the service
 * descriptor, the start action and a binder-wrapping interface, and its second constructor records
 * connection callbacks and failures in a shared event list. Each test calls connect, drains the
 * looper fully or one task at a time, and then checks connectState, the events, the bound or
 * unbound connections and the dump text. The four cases are a normal connect, no host, a
 * disconnect during the bind answer, and broker errors.
 */
package play.services.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.host.PlayServicesHost;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A client connects through the supervisor to the Play services stand-in, fails without it, disconnects. */
@RunWith(RobolectricTestRunner.class)
public class BaseClientTest {
    /**
     * The bind intent's action; installBroker maps it, together with the Play services package, to
     * the broker.
     */
    static final String ACTION = "com.google.android.gms.test.service.START";
    /**
     * The interface descriptor the broker is built with and the client reports; a mismatch fails
     * the connect, as brokerErrorsEndTheAttempt shows.
     */
    static final String DESCRIPTOR = "com.google.android.gms.test.internal.ITestService";

    /** The caller's part: a concrete client for one service. */
    static final class TestClient extends BaseClient<IInterface> {
        final List<String> events = new ArrayList<>();

        TestClient(Context context, SupervisorBase supervisor) {
            // No connection callbacks or failure listener, for tests that only inspect state and
            // bindings.
            super(context, Looper.getMainLooper(), supervisor, 1, null, null, null);
        }

        TestClient(Context context, SupervisorBase supervisor, List<String> events) {
            // The connected hint is ignored, while suspension and failure append their cause or
            // error code, so that ordering across clients sharing one list can be asserted.
            super(context, Looper.getMainLooper(), supervisor, 1, new BaseConnectionCallbacks() {
                public void onConnected(Bundle hint) { events.add("connected"); }
                public void onConnectionSuspended(int cause) { events.add("suspended " + cause); }
            }, new ClientCallbacks(result -> events.add("failed " + result.errorCode)), null);
        }

        @Override public String getServiceDescriptor() { return DESCRIPTOR; }
        @Override public String getStartServiceAction() { return ACTION; }
        /**
         * The interface simply hands back the binder it was built from, so asBinder can be
         * compared with the broker's service.
         */
        @Override public IInterface createServiceInterface(IBinder binder) { return () -> binder; }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dump(BaseClient<?> client) {
        StringWriter out = new StringWriter();
        client.dump("", new PrintWriter(out));
        return out.toString();
    }

    static PlayServicesHost.Broker installBroker(Application app) {
        PlayServicesHost.Broker broker = new PlayServicesHost.Broker(DESCRIPTOR);
        // Robolectric answers bindService for this exact intent, action plus package, with the
        // broker as the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "Broker"), broker);
        return broker;
    }

    @Test
    public void connectReachesTheStandInsService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayServicesHost.Broker broker = installBroker(app);
        List<String> events = new ArrayList<>();
        TestClient client = new TestClient(app, new ClientSupervisor(app, Looper.getMainLooper()), events);
        // Before connect the state is 1; connect moves it to 2 at once, before any looper work
        // runs.
        assertEquals(1, client.connectState);
        client.connect(client.new ConnectionCallbackAdapter());
        assertEquals(2, client.connectState);
        // Draining the looper delivers the bind, the broker request and onConnected.
        idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(1, broker.requests.size());
        // The broker request carries the calling app's package name.
        assertEquals(app.getPackageName(), broker.requests.get(0).packageName);
        assertTrue(client.isConnected());
        assertSame(broker.service, client.getServiceOrThrow().asBinder());
        assertEquals(List.of("connected"), events);
        // Once connected, dump starts with the state name CONNECTED and the service descriptor
        // followed by an object id.
        assertTrue(dump(client).startsWith("mConnectState=CONNECTED mService=" + DESCRIPTOR + "@"));
        assertTrue(dump(client).contains("mServiceBroker=IGmsServiceBroker@"));
    }

    @Test
    public void noHostFailsWithApiUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // Nothing answers the bind: Robolectric connects with no binder (message 4).
        TestClient noBinder = new TestClient(app, new ClientSupervisor(app, Looper.getMainLooper()), events);
        noBinder.connect(noBinder.new ConnectionCallbackAdapter());
        idle();
        // The package is not there: bindService refuses (message 7).
        shadowOf(app).declareActionUnbindable(ACTION);
        TestClient refused = new TestClient(app, new ClientSupervisor(app, Looper.getMainLooper()), events);
        refused.connect(refused.new ConnectionCallbackAdapter());
        idle();
        // Both clients share the events list, and each failed exactly once with 16, with nothing
        // else reported.
        assertEquals(List.of("failed 16", "failed 16"), events);
        // The refused client is back in state 1, and dump records 16 as its last failed status.
        assertEquals(1, refused.connectState);
        assertTrue(dump(refused).contains("lastFailedStatus=" + com.google.android.gms.common.api.CommonStatusCodes.getStatusCodeString(16)));
    }

    @Test
    public void disconnectDropsLateRepliesAndUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        PlayServicesHost.Broker broker = installBroker(app);
        TestClient client = new TestClient(app, new ClientSupervisor(app, Looper.getMainLooper()));
        client.connect(client.new ConnectionCallbackAdapter());
        // The host's bind answer arrives; the client disconnects before it is handled.
        shadowOf(Looper.getMainLooper()).runOneTask();
        client.disconnect();
        idle();
        assertEquals(1, client.connectState);
        // The late answer is dropped, so no request reaches the broker.
        assertTrue(broker.requests.isEmpty());
        // Disconnect does not unbind at once; the binding is released only after five minutes of
        // idling.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // After disconnect the service is unavailable, and asking for it throws with the
        // connect-first message.
        IllegalStateException e = assertThrows(IllegalStateException.class, client::getServiceOrThrow);
        assertEquals("Not connected. Call connect() and wait for onConnected() to be called.", e.getMessage());
    }

    @Test
    public void brokerErrorsEndTheAttempt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(ACTION).setPackage("com.google.android.gms");
        ComponentName host = new ComponentName("com.google.android.gms", "Broker");
        List<String> events = new ArrayList<>();
        // The host hands out a service of another interface: internal error.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, host, new PlayServicesHost.Broker("other.IService"));
        TestClient wrong = new TestClient(app, new ClientSupervisor(app, Looper.getMainLooper()), events);
        wrong.connect(wrong.new ConnectionCallbackAdapter());
        idle();
        // A descriptor mismatch reports failure 8 and returns the client to state 1.
        assertEquals(1, wrong.connectState);
        // The broker process died: the client is suspended with a dead-object cause.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, host, new android.os.Binder() {
            @Override protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                    throws android.os.RemoteException { throw new android.os.DeadObjectException(); }
        });
        TestClient dead = new TestClient(app, new ClientSupervisor(app, Looper.getMainLooper()), events);
        dead.connect(dead.new ConnectionCallbackAdapter());
        idle();
        // A dead-object exception from the broker's transaction is reported as suspension cause 3,
        // which dump names CAUSE_DEAD_OBJECT_EXCEPTION, rather than as a failure.
        assertEquals(List.of("failed 8", "suspended 3"), events);
        assertEquals(1, dead.connectState);
        assertTrue(dump(dead).contains("lastSuspendedCause=CAUSE_DEAD_OBJECT_EXCEPTION"));
    }
}
