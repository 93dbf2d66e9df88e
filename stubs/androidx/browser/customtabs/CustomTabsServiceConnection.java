package androidx.browser.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Replaces androidx.browser's CustomTabsServiceConnection; the connected callback is not used here. */
public abstract class CustomTabsServiceConnection implements ServiceConnection {
    /**
     * Empty here; AndroidX wraps the binder and calls onCustomTabsServiceConnected.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }
}
