/*
 * On completion the entry leaves pendingResults, so a later cancelAll won't force a failure onto a
 * result that already has one.
 */
package api.connection;

import com.google.android.gms.common.api.internal.BasePendingResult;

import results.PendingResult;

/**
 * Drops a pending result from tracking once its result is set.
 */
public final class RemoveResultCallback implements PendingResult.StatusListener {
   public final PendingResultTracker tracker;
   public final BasePendingResult result;

   public RemoveResultCallback(PendingResultTracker tracker, BasePendingResult resultbase) {
      this.tracker = tracker;
      this.result = resultbase;
   }

   @Override
   public final void onComplete() {
      this.tracker.pendingResults.remove(this.result);
   }
}
