/*
 * Holds the state of one custom-tabs service connection: context, client, session, a bound flag,
 * and the listener that ReferenceCounter.decrement notifies. The service connection does nothing
 * when the service disconnects.
 */
package com.capacitorjs.plugins.browser;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public final class CustomTabsHelper {
    public ConnectionListener listener;

    public CustomTabsClient customTabsClient;
    public CustomTabsSession session;
    public boolean bound = false;
    public Context context;
    public ReferenceCounter counter;
    public CustomTabsServiceConnection serviceConnection = new CustomTabsServiceConnection() {
        @Override
        public final void onServiceDisconnected(final ComponentName name) {
        }
    };

    public CustomTabsHelper(final Context context) {
        this.context = context;
        // ReferenceCounter.decrement casts its owner to CounterOwner and that owner's helper back
        // to this class, so the owner built here is how the counter reaches listener.
        this.counter = new ReferenceCounter(new CounterOwner(this, 0));
    }


    public interface ConnectionListener {
    }
}
