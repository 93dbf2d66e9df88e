package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.BaseImplementation;

import api.connection.ApiCallRunner;
import api.connection.ApiKey;
import api.connection.ApiManager;
import api.connection.QueuedCallEntry;
import api.connection.GoogleApiManager;
import play.services.client.ClientSettings;
import results.Result;

/** Replaces the Play services GoogleApi: an API's entry point; its calls go to GoogleApiManager. */
public class GoogleApi<O extends Api.ApiOptions> {
    public final Context context;
    public final Api<O> api;
    public final O options;
    public final ApiKey<O> apiKey;
    public final Looper looper;
    public final GoogleApiManager manager;

    public GoogleApi(Context context, Api<O> api, O options) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.apiKey = new ApiKey<>(api, options, null);
        this.looper = Looper.getMainLooper();
        this.manager = GoogleApiManager.getInstance(this.context);
    }

    /** Submits a call: GoogleApiManager's message 4, with the sign-out count it was made under. */
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T submitCall(int type, T call) {
        call.updateInChain();
        manager.handler.sendMessage(manager.handler.obtainMessage(4,
                new QueuedCallEntry(new ApiCallRunner(type, call), manager.signOutCounter.get(), this)));
        return call;
    }

    /** Builds this API's client on the manager's looper, with the manager's ApiManager as its callbacks. */
    public final Api.Client buildClient(Looper looper, ApiManager<O> apiManager) {
        return api.clientBuilder.buildClient(context, looper, new ClientSettings(null, null, null), options, apiManager, apiManager);
    }
}
