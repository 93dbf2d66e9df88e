package play.services.client;

import android.os.HandlerThread;

/** The one background thread the API manager runs on, started on first use. */
public final class SharedHandlerThread {
    private static HandlerThread thread;

    private SharedHandlerThread() {
    }

    /**
     * Synchronized so that concurrent first calls create and start only one thread.
     */
    public static synchronized HandlerThread get() {
        if (thread == null) {
            thread = new HandlerThread("GoogleApiHandler", 9);
            thread.start();
        }
        return thread;
    }
}
