/*
 * When the observed task completes, removes its task source from the tracker's pendingObservers,
 * so a later cancelAll no longer fails it.
 */
package api.connection;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskSource;

public final class RemoveObserverCallback implements OnCompleteListener {
   public final PendingResultTracker tracker;
   public final TaskSource observer;

   public RemoveObserverCallback(PendingResultTracker tracker, TaskSource observer) {
      this.tracker = tracker;
      this.observer = observer;
   }

   @Override
   public final void onComplete(Task result) {
      this.tracker.pendingObservers.remove(this.observer);
   }
}
