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
public final class a_2<O extends a_2.d_2> {
    public final String a;
    public final a_3<?, O> a_5;
    public final g_2<?> a_6;

    public a_2(String name, a_3<?, O> builder, g_2<?> key) {
        this.a = name;
        this.a_5 = builder;
        this.a_6 = key;
    }

    /** Api.AnyClient: marker for what a call runs against. */
    public interface b_2 {
    }

    /** Api.Client: a connectable client. */
    public interface f_2 extends b_2 {
        boolean a();

        void b(IAccountAccessor accountAccessor, Set<Scope> scopes);

        void c();

        String d();

        Set<Scope> e();

        boolean f();

        Feature[] g();

        int i();

        boolean j();

        void l(String prefix, PrintWriter writer);

        Intent n();

        String o();

        void p(BaseClient.ConnectionEvent event);

        boolean q();

        void s(String reason);

        void t(BaseClient.ConnectionProgressCallback callback);

        boolean u();
    }

    /** Api.AnyClientKey: compared by identity. */
    public static class c_2<C extends b_2> {
    }

    /** Api.ClientKey. */
    public static class g_2<C extends f_2> extends c_2<C> {
    }

    /** Api.AbstractClientBuilder: builds the wired client for an Api. */
    public abstract static class a_3<T extends f_2, O> {
        public T b(Context context, Looper looper, ClientSettings settings, Object options,
                ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

        public List<Scope> getImpliedScopes(O options) {
            return Collections.emptyList();
        }
    }

    /** Api.ApiOptions. */
    public interface d_2 {
        /** Api.ApiOptions.NotRequiredOptions. */
        interface c_2 extends d_2 {
        }
    }
}
