/*
 * Holds a listener with a key made from its identity and a tag, and delivers notifications through
 * a HandlerExecutor on the given looper. notify only queues a CallbackTask. clear drops both the
 * listener and the key; the fields are volatile, so the handler thread sees the change.
 */
package api.connection;

import android.os.Looper;

import api.handler.HandlerExecutor;
import play.services.client.Preconditions;

public final class ListenerHolder<L> {
    public volatile L listener;
    public volatile ListenerKey<L> key;
    public final HandlerExecutor handler;

    public ListenerHolder(Looper looper, L listener, String tag) {
        this.handler = new HandlerExecutor(looper);
        this.listener = listener;
        // The tag must be non-empty before the key is built.
        Preconditions.checkNotEmpty(tag);
        this.key = new ListenerKey<L>(listener, tag);
    }

    public final void notify(ListenerNotifier<? super L> notifier) {
        this.handler.execute(new CallbackTask(this, notifier));
    }

    public final void clear() {
        this.listener = null;
        this.key = null;
    }

    public interface ListenerNotifier<L> {
        void notifyListener(L listener);

        void onNotifyComplete();
    }

    public static final class ListenerKey<L> {
        public final L listener;
        public final String tag;

        public ListenerKey(L listener, String tag) {
            this.listener = listener;
            this.tag = tag;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey<?> listenerKey = (ListenerKey<?>) obj;
            // Keys match on listener identity rather than equals, plus an equal tag; hashCode uses
            // the identity hash to agree, for example a tag hash h and identity hash i give h + 31
            // * i.
            return listener == listenerKey.listener
                    && tag.equals(listenerKey.tag);
        }

        @Override
        public final int hashCode() {
            int identityHashCode = System.identityHashCode(listener);
            return tag.hashCode() + (identityHashCode * 31);
        }
    }
}
