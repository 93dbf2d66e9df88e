package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import api.connection.ConnectionCallbacks;
import api.connection.OnConnectionFailedListener;
import common.Feature;
import play.services.client.BaseClient;
import play.services.client.ClientSettings;
import play.services.client.IAccountAccessor;

/** Replaces the Play services Api: an immutable descriptor (name, client builder, client key). */
public final class Api<O extends Api.ApiOptions> {
    /**
     * Public here, while the library keeps Api's fields private and gives the name through
     * getName().
     */
    public final String name;
    public final AbstractClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    public Api(String name, AbstractClientBuilder<?, O> builder, ClientKey<?> key) {
        this.name = name;
        this.clientBuilder = builder;
        this.clientKey = key;
    }

    /** Api.AnyClient: marker for what a call runs against. */
    public interface AnyClient {
    }

    /** Api.Client: a connectable client. */
    public interface Client extends AnyClient {
        boolean isConnected();

        void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes);

        void disconnect();

        String getLastDisconnectMessage();

        Set<Scope> getScopesForConnectionlessNonSignIn();

        boolean requiresAccount();

        Feature[] getAvailableFeatures();

        int getMinApkVersion();

        boolean isConnecting();

        void dump(String prefix, PrintWriter writer);

        Intent getSignInIntent();

        String getEndpointPackageName();

        void onUserSignOut(BaseClient.SignOutCallbacks signOutCallbacks);

        boolean providesSignIn();

        void disconnect(String reason);

        void connect(BaseClient.ConnectionProgressCallback callback);

        boolean requiresSignIn();
    }

    /** Api.AnyClientKey: compared by identity. */
    public static class AnyClientKey<C extends AnyClient> {
    }

    /** Api.ClientKey. */
    public static class ClientKey<C extends Client> extends AnyClientKey<C> {
    }

    /** Api.AbstractClientBuilder: builds the wired client for an Api. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public T buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

        public List<Scope> getImpliedScopes(O options) {
            return Collections.emptyList();
        }
    }

    /** Api.ApiOptions. */
    public interface ApiOptions {
        /** Api.ApiOptions.NotRequiredOptions. */
        interface NotRequiredOptions extends ApiOptions {
        }
    }
}
