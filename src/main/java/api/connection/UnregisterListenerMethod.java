/*
 * Base of unregister listener methods; its constructor takes the listener key but keeps nothing.
 */
package api.connection;

import com.google.android.gms.common.api.Api;

public abstract class UnregisterListenerMethod<A extends Api.AnyClient, L> {
    public UnregisterListenerMethod(ListenerHolder.ListenerKey<L> key) {
    }
}
