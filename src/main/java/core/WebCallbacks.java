package core;

import android.webkit.ValueCallback;

/** Takes the result of evaluated JavaScript when nobody needs it. */
public final class WebCallbacks implements ValueCallback<String> {
    /**
     * Holds no state, so one shared instance serves every evaluation.
     */
    public static final WebCallbacks INSTANCE = new WebCallbacks();

    @Override
    public void onReceiveValue(String value) {
    }
}
