/*
 * Delivers StateManager work on the looper. Message 1 carries a StateTask, which runs under
 * stateLock only if the manager's state is still the one the task was made for, so tasks for a
 * replaced state are dropped. Message 2 rethrows its RuntimeException on the looper thread, and
 * any other id only logs a warning.
 */
package api.connection;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.LooperHandler;

import java.util.Objects;

public final class StateHandler extends LooperHandler {
   public final StateManager manager;

   public StateHandler(StateManager manager, Looper looper) {
      super(looper);
      this.manager = manager;
   }

   @Override
   public final void handleMessage(Message message) {
      switch (message.what) {
         case 1:
            StateTask task = (StateTask) message.obj;
            StateManager stateManager = this.manager;
            Objects.requireNonNull(task);
            stateManager.stateLock.lock();

            try {
               // This is an identity comparison, so a task built for a state that has since been
               // swapped out does nothing.
               if (stateManager.state == task.clientState) {
                  task.execute();
               }
            } finally {
               stateManager.stateLock.unlock();
            }

            return;
         case 2:
            throw (RuntimeException) message.obj;
         default:
            StringBuilder builder = new StringBuilder(31);
            builder.append("Unknown message id: ");
            Log.w("GACStateManager", builder.append(message.what).toString());
      }
   }
}
