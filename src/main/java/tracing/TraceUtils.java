package tracing;

import android.os.Build;
import android.os.Trace;

public final class TraceUtils {
    /** Trace.isEnabled exists from API 29; before that tracing counts as off. */
    public static boolean isEnabled() {
        // The version check must come first so that Trace.isEnabled is never called on devices
        // below API 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }
}
