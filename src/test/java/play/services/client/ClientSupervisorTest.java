/*
 * Tests ClientSupervisor's bindings directly with Recorder connections, and its bind timeout
 * through a TestClient. Binds to the same ConnectionKey share one platform binding, and a
 * connection that is already bound is rejected. The binding is released only after its last user
 * unbinds and the looper idles for 300000 ms. A bind that never answers suspends the client after
 * 5000 ms.
 */
package play.services.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.host.PlayServicesHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bindings shared per key, a connection bound twice refused, idle unbind, bind timeout. */
@RunWith(RobolectricTestRunner.class)
public class ClientSupervisorTest {
    static final class Recorder implements ServiceConnection {
        /**
         * Records, in order, the binder on connect and the component name on disconnect.
         */
        final List<Object> calls = new ArrayList<>();
        public void onServiceConnected(ComponentName name, IBinder binder) { calls.add(binder); }
        public void onServiceDisconnected(ComponentName name) { calls.add(name); }
    }

    @Test
    public void sharesBindingsAndUnbindsWhenIdle() {
        Application app = RuntimeEnvironment.getApplication();
        PlayServicesHost.Broker broker = BaseClientTest.installBroker(app);
        ClientSupervisor supervisor = new ClientSupervisor(app, Looper.getMainLooper());
        // Both recorders use this one key, so they share a binding.
        ConnectionKey key = new ConnectionKey(BaseClientTest.ACTION, "com.google.android.gms", 4225, false);
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        assertTrue(supervisor.bind(key, a, null, null));
        assertTrue(supervisor.bind(key, b, null, null));
        BaseClientTest.idle();
        // Two binds make one real bind: the platform sees a single connection, yet each recorder
        // still receives the broker.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(List.of(broker), a.calls);
        assertEquals(List.of(broker), b.calls);
        // Binding a recorder that is already bound throws rather than adding it a second time.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> supervisor.bind(key, a, null, null));
        assertTrue(e.getMessage().startsWith("Trying to bind a GmsServiceConnection that was already connected before."));
        supervisor.unbind(key, a, null);
        supervisor.unbind(key, b, null);
        // Unbinding the last user schedules the release: nothing is unbound at 299999 ms, and
        // exactly one connection is unbound at 300000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299999));
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // A recorder that is no longer bound cannot be unbound again.
        assertThrows(IllegalStateException.class, () -> supervisor.unbind(key, a, null));
    }

    @Test
    public void unansweredBindTimesOutAndSuspendsTheClient() {
        Application app = RuntimeEnvironment.getApplication();
        // A host that accepts the bind and never answers it.
        Context silent = new ContextWrapper(app) {
            // Returning itself keeps application-context lookups on this wrapper instead of the
            // real application.
            @Override public Context getApplicationContext() { return this; }
            // Reporting success without ever calling back leaves the bind pending.
            @Override public boolean bindService(Intent service, ServiceConnection conn, int flags) { return true; }
        };
        List<String> events = new ArrayList<>();
        BaseClientTest.TestClient client = new BaseClientTest.TestClient(app, new ClientSupervisor(silent, Looper.getMainLooper()), events);
        client.connect(client.new ConnectionCallbackAdapter());
        // Until 5000 ms have passed the client stays in state 2; the next millisecond triggers the
        // timeout, which is reported as suspension cause 1, named CAUSE_SERVICE_DISCONNECTED in
        // dump, and leaves the client in state 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(2, client.connectState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("suspended 1"), events);
        assertEquals(1, client.connectState);
        assertTrue(BaseClientTest.dump(client).contains("lastSuspendedCause=CAUSE_SERVICE_DISCONNECTED"));
    }
}
