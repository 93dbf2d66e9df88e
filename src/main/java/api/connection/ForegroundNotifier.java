/*
 * Forwards background-state changes to the owning GoogleApiManager as message 1 on its Handler,
 * carrying the boxed flag, so the manager handles them on that handler's thread.
 */
package api.connection;

import android.os.Handler;

public final class ForegroundNotifier implements ForegroundDetector.ForegroundListener {

    public final GoogleApiManager owner;

    public ForegroundNotifier(GoogleApiManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackgroundStateChanged(boolean isInBackground) {
        Handler handler = this.owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(isInBackground)));
    }
}
