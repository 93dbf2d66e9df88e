package device;

import android.os.Build;

/** Whether the platform is recent enough for the feature probes (Android O and later). */
public final class PlatformVersion {
    private PlatformVersion() {
    }

    public static boolean isRecent() {
        // True on API level 26 and above, false on anything older.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
