/*
 * Keeps outstanding pending results and task sources, each with a Boolean flag, so that they can
 * be failed together. RemoveResultCallback and RemoveObserverCallback drop entries as they
 * complete. cancelAll fails every entry when stopCallbacks is true, and otherwise only the entries
 * flagged true.
 */
package api.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import tasks.TaskSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {
   public final Map<BasePendingResult<?>, Boolean> pendingResults;
   public final Map<TaskSource<?>, Boolean> pendingObservers;

   public PendingResultTracker() {
      // Weak keys let an entry disappear once nothing else references its result or task source.
      this.pendingResults = Collections.synchronizedMap(new WeakHashMap());
      this.pendingObservers = Collections.synchronizedMap(new WeakHashMap());
   }

   public final void cancelAll(boolean stopCallbacks, Status status) {
      HashMap pendingTasks;
      synchronized(this.pendingResults) {
         // Copied under the map's own monitor, since iterating a synchronized map requires that.
         // Failing the entries then runs outside the lock, so completions that remove entries
         // don't disturb the loop.
         pendingTasks = new HashMap<BasePendingResult<?>, Boolean>(this.pendingResults);
      }

      HashMap pendingObservers;
      synchronized(this.pendingObservers) {
         pendingObservers = new HashMap<TaskSource<?>, Boolean>(this.pendingObservers);
      }

      for (Map.Entry entry : (Set<Map.Entry>) pendingTasks.entrySet()) {
         if (stopCallbacks || (Boolean) entry.getValue()) {
            ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
         }
      }

      for (Map.Entry entry : (Set<Map.Entry>) pendingObservers.entrySet()) {
         if (stopCallbacks || (Boolean) entry.getValue()) {
            ((TaskSource<?>) entry.getKey()).setException(new ApiException(status));
         }
      }
   }
}
