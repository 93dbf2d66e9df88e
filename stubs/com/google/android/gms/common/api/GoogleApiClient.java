/*
 * An abstract client whose Builder offers no addApi, addScope or listener methods like the
 * library's; callers fill its public apiMap, scope sets and listener lists directly before calling
 * build(), which gives each API's client a ConnectionForwarder.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl;

import api.connection.GoogleApiClientImpl;
import api.connection.ConnectionCallbacks;
import api.connection.ConnectionForwarder;
import api.connection.ConnectionListener;
import api.connection.OnConnectionFailedListener;
import common.ConnectionResult;
import common.GoogleApiAvailability;
import play.services.client.ClientSettings;
import results.PendingResult;
import results.Result;
import signin.SignIn;
import signin.SignInOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/** Replaces Play services' GoogleApiClient and its Builder, which builds a GoogleApiClientImpl. */
public abstract class GoogleApiClient {
    public abstract ConnectionResult blockingConnect();

    public abstract PendingResult<Status> clearDefaultAccountAndReconnect();

    public abstract void connect();

    public abstract void disconnect();

    public abstract <A extends Api.AnyClient, T extends ApiMethodImpl<? extends Result, A>> T execute(T call);

    public abstract Looper getLooper();

    public abstract boolean maybeSignIn(ConnectionListener listener);

    public abstract void maybeSignOut();

    public static final class Builder {
        public final Context context;
        public final Map<Api<?>, Object> apiMap = new LinkedHashMap<>();
        public final Set<Scope> implicitScopes = new HashSet<>();
        public final Set<Scope> scopeList = new HashSet<>();
        public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        public final ArrayList<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
        public Looper looper;

        public Builder(Context context) {
            this.context = context;
            this.looper = context.getMainLooper();
        }

        /** Builds each API's client through its builder, wired to a ConnectionForwarder, then the composite client. */
        public GoogleApiClient build() {
            ClientSettings settings = new ClientSettings(scopeList, new LinkedHashMap<>(), SignInOptions.DEFAULT);
            Map<Api<?>, Boolean> isOptionalMap = new LinkedHashMap<>();
            Map<Api.AnyClientKey<?>, Api.Client> clientMap = new LinkedHashMap<>();
            ArrayList<ConnectionForwarder> forwarders = new ArrayList<>();
            // Unlike the library's builder, which refuses to build when no API was added, an empty
            // apiMap here builds a composite client holding no clients.
            for (Map.Entry<Api<?>, Object> entry : apiMap.entrySet()) {
                Api<?> api = entry.getKey();
                // The builder has no way to mark an API optional: each one is required.
                isOptionalMap.put(api, false);
                ConnectionForwarder forwarder = new ConnectionForwarder(api, false);
                forwarders.add(forwarder);
                clientMap.put(api.clientKey, api.clientBuilder.buildClient(context, looper, settings, entry.getValue(), forwarder, forwarder));
            }
            return new GoogleApiClientImpl(context, new ReentrantLock(), looper, settings, GoogleApiAvailability.INSTANCE,
                    SignIn.clientBuilder, isOptionalMap, connectionCallbacks, connectionFailedListeners, clientMap, -1,
                    GoogleApiClientImpl.computeSignInMode(clientMap.values(), true), forwarders);
        }
    }
}
