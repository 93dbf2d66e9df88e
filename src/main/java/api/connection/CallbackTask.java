/*
 * Runnable that runs one of two deferred callbacks, chosen by which constructor built it. State 0
 * hands a ListenerHolder's listener to a ListenerNotifier. Any other state calls a
 * CompletionHolder's OnCompleteListener with a Task while holding the holder's lock.
 */
package api.connection;

import tasks.CompletionHolder;
import tasks.OnCompleteListener;
import tasks.Task;

public final class CallbackTask implements Runnable {
    public final int state;
    public final Object target;
    public final Object argument;

    public CallbackTask(ListenerHolder holder, ListenerHolder.ListenerNotifier notifier) {
        this.state = 0;
        this.target = holder;
        this.argument = notifier;
    }

    /**
     * The argument order is reversed from the first constructor: the holder becomes argument and
     * the task becomes target.
     */
    public CallbackTask(Object holder, Object task) {
        this.state = 2;
        this.argument = holder;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0:
                ListenerHolder.ListenerNotifier notifier = (ListenerHolder.ListenerNotifier) this.argument;
                Object listener = ((ListenerHolder) this.target).listener;
                // onNotifyComplete runs when there is no listener, and also when notifyListener
                // throws a RuntimeException, which is then rethrown.
                if (listener == null) {
                    notifier.onNotifyComplete();
                } else {
                    try {
                        notifier.notifyListener(listener);
                    } catch (RuntimeException e) {
                        notifier.onNotifyComplete();
                        throw e;
                    }
                }
                break;
            default:
                // The listener is read and called under one lock, so code that clears it under the
                // same lock cannot do so while the call runs.
                synchronized (((CompletionHolder) this.argument).lock) {
                    OnCompleteListener listener1 = ((CompletionHolder) this.argument).listener;
                    if (listener1 != null) {
                        listener1.onComplete((Task) this.target);
                    }
                }
        }
    }
}
