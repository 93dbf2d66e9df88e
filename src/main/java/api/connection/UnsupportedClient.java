package api.connection;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import common.Feature;
import play.services.client.BaseClient;
import play.services.client.IAccountAccessor;
import play.services.client.Preconditions;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Placeholder client whose operations are mostly unsupported.
 */
public final class UnsupportedClient implements com.google.android.gms.common.api.a_2.f_2, ServiceConnection {
    @Override
    public final void s(String str) {
        // throw null raises a NullPointerException, so every throwing method here fails the same
        // way.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean a() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean j() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void c() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final void t(BaseClient.ConnectionProgressCallback progressCallback) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Feature[] g() {
        // Returns an empty array and an empty set rather than null, so callers can iterate without
        // a null check.
        return new Feature[0];
    }

    @Override
    public final Set<Scope> e() {
        return Collections.emptySet();
    }

    @Override
    public final int i() {
        return 0;
    }

    /**
     * Ignores the accessor and scopes, so binding this client has no effect.
     */
    @Override
    public final void b(IAccountAccessor accountAccessor, Set<Scope> set) {
    }

    @Override
    public final void l(String str, PrintWriter writer) {
    }

    @Override
    public final String o() {
        // Always throws NullPointerException, through the precondition check.
        Preconditions.checkNotNull(null);
        throw null;
    }

    @Override
    public final String d() {
        return null;
    }

    @Override
    public final void p(BaseClient.ConnectionEvent connectionEvent) {
    }

    @Override
    public final Intent n() {
        return new Intent();
    }

    /**
     * Returning false means connect() never counts this client as one that needs sign-in.
     */
    @Override
    public final boolean u() {
        return false;
    }

    @Override
    public final boolean q() {
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }
}
