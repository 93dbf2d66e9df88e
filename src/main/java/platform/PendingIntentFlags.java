package platform;

import android.app.PendingIntent;
import android.os.Build;

/** The mutability flag added to every PendingIntent this library creates. */
public final class PendingIntentFlags {
    /**
     * FLAG_IMMUTABLE exists from API 23; earlier SDKs get 0, adding no flag.
     */
    public static final int FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

    private PendingIntentFlags() {
    }
}
