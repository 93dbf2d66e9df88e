package api.connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.host.PlayServicesHost;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.Feature;
import play.services.client.BaseClient;
import play.services.client.ClientCallbacks;
import play.services.client.ClientSettings;
import play.services.client.ClientSupervisor;
import play.services.client.IAccountAccessor;

/** E1-E9: a GoogleApiClient built by GoogleApiClient.Builder connects through BaseClient to the Play services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoogleApiClientTest {
    static final String ACTION = "com.google.android.gms.test.START";

    /** The caller's part: a client of a test service; signIn makes it require sign-in. */
    static final class TestClient extends BaseClient<IInterface> implements a_2.f_2 {
        final boolean signIn;
        IAccountAccessor accessor;

        TestClient(Context c, Looper l, boolean signIn, ConnectionCallbacks cb, OnConnectionFailedListener fl) {
            super(c, l, new ClientSupervisor(c, l), 1, new ClientCallbacksMarker() {
                public void onConnected(Bundle hint) { cb.r(hint); }
                public void onConnectionSuspended(int cause) { cb.t(cause); }
            }, new ClientCallbacks(fl), null);
            this.signIn = signIn;
        }

        @Override public String getServiceDescriptor() { return "test.ITestService"; }
        @Override public String getStartServiceAction() { return ACTION; }
        @Override public IInterface createServiceInterface(IBinder binder) { return () -> binder; }
        public boolean a() { return isConnected(); }
        public void b(IAccountAccessor a, Set<Scope> scopes) { accessor = a; getRemoteService(a, scopes); }
        public void c() { disconnect(); }
        public String d() { return null; }
        public Set<Scope> e() { return getScopes(); }
        public boolean f() { return false; }
        public Feature[] g() { return getAvailableFeatures(); }
        public int i() { return getMinApkVersion(); }
        public boolean j() { return isConnecting(); }
        public void l(String prefix, PrintWriter w) { dump(prefix, w); }
        public Intent n() { return null; }
        public String o() { return null; }
        public void p(ConnectionEvent e) { }
        public boolean q() { return false; }
        public void s(String reason) { disconnect(); }
        public void t(ConnectionProgressCallback cb) { connect(cb); }
        public boolean u() { return signIn; }
    }

    /** A call that reports whether its client was connected; hold leaves it pending. */
    static final class Call extends com.google.android.gms.common.api.internal.a_2<Status, TestClient> {
        final boolean hold;

        Call(a_2<?> api, GoogleApiClient client, boolean hold) { super(api, client); this.hold = hold; }

        @Override public void n(TestClient client) { if (!hold) h(new Status(0, "ran " + client.a())); }
        @Override public Status e(Status status) { return status; }
    }

    static a_2<a_2.d_2.c_2> api(String name, boolean signIn) {
        return new a_2<>(name, new a_2.a_3<TestClient, a_2.d_2.c_2>() {
            @Override public TestClient b(Context c, Looper l, ClientSettings s, Object o, ConnectionCallbacks cb, OnConnectionFailedListener fl) {
                return new TestClient(c, l, signIn, cb, fl);
            }
        }, new a_2.g_2<>());
    }

    Application app;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(common.ServiceVersion.CODE);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        host(ACTION, new PlayServicesHost.Broker("test.ITestService"));
    }

    void host(String action, IBinder broker) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", action), broker);
    }

    CompositeSignInClient build(a_2<?>... apis) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(app);
        for (a_2<?> api : apis) {
            builder.apiMap.put(api, null);
        }
        builder.connectionCallbacks.add(new ConnectionCallbacks() {
            public void r(Bundle hint) { events.add("connected"); }
            public void t(int cause) { events.add("suspended " + cause); }
        });
        builder.connectionFailedListeners.add(result -> events.add("failed " + result.errorCode));
        return (CompositeSignInClient) builder.build();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectWithoutSignInRunsQueuedCallsThenCallbacks() throws Exception {
        a_2<?> api = api("Test.API", false);
        CompositeSignInClient client = build(api);
        Call queued = client.enqueue(new Call(api, client, false));
        client.connect();
        await(() -> !events.isEmpty());
        assertEquals(List.of("connected"), events);
        assertTrue(client.isClientConnected());
        assertEquals("ran true", queued.a_5.message);
        assertEquals("ran true", client.execute(new Call(api, client, false)).a_5.message);
    }
}
