package api.connection;

import com.google.android.gms.common.api.a_2;

/**
 * The key is accepted but not stored.
 */
public abstract class ListenerRegistration2<A extends a_2.b_2, L> {
    public ListenerRegistration2(ListenerHolder.ListenerKey<L> key) {
    }
}
