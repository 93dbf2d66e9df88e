/*
 * Runs one of two deferred actions picked by kind: with kind 0 it treats target as a
 * ConnectionManager and dismisses the availability notification at most once for all callers
 * sharing the flag; with any other kind it treats target as an ApiManager and calls
 * handleConnected on it.
 */
package api.connection;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Objects;

import common.GoogleApiAvailability;
import common.PlayServicesUtil;

public final class ActionRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        switch (kind) {
            case 0:
                ConnectionManager manager = (ConnectionManager) target;

                // Throws NullPointerException when apiAvailability is unset, before the shared
                // flag is read or changed.
                Objects.requireNonNull(manager.apiAvailability);
                // Only the first caller cancels the notification
                if (!PlayServicesUtil.notificationCancelled.getAndSet(true)) {
                    // The flag is already set here, so if getSystemService returns null or cancel
                    // throws a swallowed SecurityException, no later caller tries again.
                    try {
                        NotificationManager notificationManager = (NotificationManager) manager.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancel(GoogleApiAvailability.NOTIFICATION_ID);
                        }
                    } catch (SecurityException e2) {
                    }
                }
                return;
            default:
                ((ApiManager) target).handleConnected();
        }
    }
}
