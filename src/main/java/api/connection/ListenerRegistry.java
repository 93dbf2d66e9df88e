/*
 * Creates listener holders after checking the looper. It also keeps a holder set backed by a
 * WeakHashMap, so a holder's entry disappears once the holder is only weakly reachable.
 */
package api.connection;

import android.os.Looper;

import play.services.client.Preconditions;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ListenerRegistry {
    public final Set<ListenerHolder<?>> listenerHolders = Collections.newSetFromMap(new WeakHashMap<>());

    public static <L> ListenerHolder<L> createListenerHolder(L listener, Looper looper, String tag) {
        Preconditions.checkNotNull(looper, "Looper must not be null");
        return new ListenerHolder<L>(looper, listener, tag);
    }
}
