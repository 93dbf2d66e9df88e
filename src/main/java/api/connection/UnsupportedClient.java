/*
 * Implements Api.Client and ServiceConnection without a working connection. Disconnecting,
 * connecting, both connection queries, the endpoint lookup and both service callbacks throw
 * NullPointerException. Feature, scope, version, message, intent and sign-in queries return fixed
 * empty, zero, null or false values. getRemoteService, dump and onUserSignOut do nothing.
 */
package api.connection;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Api;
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
public final class UnsupportedClient implements Api.Client, ServiceConnection {
    @Override
    public final void disconnect(String reason) {
        // The current-thread lookup is discarded, and throw null raises NullPointerException, so
        // no disconnect ever completes.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void disconnect() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean requiresAccount() {
        // No account is required.
        return false;
    }

    @Override
    public final void connect(BaseClient.ConnectionProgressCallback progressCallback) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // Returns an empty array, never null.
        return new Feature[0];
    }

    @Override
    public final Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public final int getMinApkVersion() {
        // Reports zero as the minimum version.
        return 0;
    }

    @Override
    public final void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> set) {
    }

    @Override
    public final void dump(String prefix, PrintWriter writer) {
    }

    @Override
    public final String getEndpointPackageName() {
        // Fails at the null check or, failing that, at throw null; no package name is ever
        // returned.
        Preconditions.checkNotNull(null);
        throw null;
    }

    @Override
    public final String getLastDisconnectMessage() {
        // No disconnect message is kept.
        return null;
    }

    @Override
    public final void onUserSignOut(BaseClient.SignOutCallbacks signOutCallbacks) {
    }

    @Override
    public final Intent getSignInIntent() {
        // Returns a new, empty Intent on every call.
        return new Intent();
    }

    @Override
    public final boolean requiresSignIn() {
        // Because this is false, ConnectionManager.begin never counts this client as needing
        // sign-in.
        return false;
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Binding callbacks throw NullPointerException as well.
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }
}
