package api.connection;

import com.google.android.gms.common.api.Api;

/**
 * The key is accepted but not stored.
 */
public abstract class ListenerRegistration2<A extends Api.AnyClient, L> {
    public ListenerRegistration2(ListenerHolder.ListenerKey<L> key) {
    }
}
