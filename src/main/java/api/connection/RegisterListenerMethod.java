/*
 * Keeps the listener holder; the constructor does not store requestId, leaves features null and
 * sets autoResolve to true.
 */
package api.connection;

import com.google.android.gms.common.api.Api;

import common.Feature;

/**
 * Registration of a listener holder for an API.
 */
public abstract class RegisterListenerMethod<A extends Api.AnyClient, L> {
    public final ListenerHolder<L> listenerHolder;
    public final Feature[] features;
    public final boolean autoResolve;

    public RegisterListenerMethod(ListenerHolder listenerHolder, int requestId) {
        this.listenerHolder = listenerHolder;
        this.features = null;
        this.autoResolve = true;
    }
}
