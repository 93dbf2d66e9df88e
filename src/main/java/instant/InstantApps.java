package instant;

import android.content.Context;
import android.os.Build;

/** Whether this app runs as an instant app. */
public final class InstantApps {
    private InstantApps() {
    }

    public static boolean isInstantApp(Context context) {
        // The SDK check comes first, so older releases never call the API 26 isInstantApp.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
