/*
 * Holds the pending results of a connection in a weakly keyed, synchronized set and hands each one
 * a shared ResultHolder. cancelPendingResults cancels the orphaned or unchained results and keeps
 * the others.
 */
package api.connection;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultRegistry {

    public static final Status CONNECTION_LOST_STATUS = new Status(8, "The connection to Google Play services was lost");

    /**
     * A registry of active pending results.
     */
    public final Set<BasePendingResult<?>> pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /**
     * Built with this registry, so a result given this holder can be traced back to it.
     */
    public final ResultHolder resultHolder = new ResultHolder(this);

    /**
     * Detaches every tracked result and forgets the ones that are ready.
     */
    public final void cancelPendingResults() {
        // Looping over a snapshot lets entries be removed inside the loop without disturbing
        // iteration of the synchronized set.
        BasePendingResult[] basePendingResultArr = this.pendingResults.toArray(new BasePendingResult[0]);
        for (BasePendingResult basePendingResult : basePendingResultArr) {
            // The holder is cleared on every result, including ones that stay in the set.
            basePendingResult.setResultHolder(null);
            boolean ready;
            synchronized (basePendingResult.lock) {
                // A result is cancelled when its client reference has been cleared or it is not
                // part of a chain; a chained result with a live client keeps running.
                if (basePendingResult.apiClient.get() == null || !basePendingResult.isInChain) {
                    basePendingResult.cancel();
                }
                synchronized (basePendingResult.lock) {
                    ready = basePendingResult.canceled;
                }
            }
            // Only results whose canceled flag is set leave the set; the rest stay until they are
            // garbage collected.
            if (ready) {
                this.pendingResults.remove(basePendingResult);
            }
        }
    }
}
