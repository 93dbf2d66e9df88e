package handler;

import android.os.Handler;
import android.os.Looper;

/** A Handler bound to a given looper, with an optional callback. */
public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    /**
     * A callback returning true keeps handleMessage from running for that message.
     */
    public LooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
