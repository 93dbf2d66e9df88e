package common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Static helpers about the Google Play services package on this device. */
public final class PlayServicesUtil {
    /**
     * An installed but disabled package counts as absent, the same as a missing one.
     */
    public static final String GMS_PACKAGE = "com.google.android.gms";

    /** True once the availability notification has been cancelled; showing it again clears it. */
    public static final AtomicBoolean notificationCancelled = new AtomicBoolean();

    private PlayServicesUtil() {
    }

    /** True when the Google Play services package is installed and enabled. */
    public static boolean isGooglePlayServicesInstalled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed throws NameNotFoundException, which maps to false.
            return false;
        }
    }
}
