/*
 * Watches package broadcasts and, when the intent's data names the com.google.android.gms package,
 * calls the callback once and unregisters itself.
 */
package api.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package-change receiver: when Google Play services is added or updated it resumes the client once and unregisters.
 */
public final class GooglePlayServicesUpdatedReceiver extends BroadcastReceiver {
    public Context context;
    public final PlayServicesUpdatedCallback callback;

    public GooglePlayServicesUpdatedReceiver(PlayServicesUpdatedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // An intent with no data Uri compares as null and is ignored.
        if ("com.google.android.gms".equals(data != null ? data.getSchemeSpecificPart() : null)) {
            this.callback.onPlayServicesUpdated();
            unregister();
        }
    }

    /**
     * Synchronized and clears context afterwards, so a second call finds null and does not
     * unregister again; the registering code must set context.
     */
    public final synchronized void unregister() {
        if (this.context != null) {
            this.context.unregisterReceiver(this);
        }
        this.context = null;
    }
}
