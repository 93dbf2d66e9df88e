/*
 * Tracks whether the app's UI is in the background from activity lifecycle and memory-trim
 * callbacks, and notifies registered ForegroundListeners when that state flips. A trim at
 * TRIM_MEMORY_UI_HIDDEN marks it background; creating or resuming an activity marks it foreground.
 * The state lives in atomics so each flip is detected once, and listeners are called while holding
 * the INSTANCE lock.
 */
package api.connection;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

public final class ForegroundDetector implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Single shared instance whose monitor guards listeners and initialized.
     */
    public static final ForegroundDetector INSTANCE = new ForegroundDetector();

    /**
     * Starts false, so the app counts as foreground until a UI-hidden trim arrives.
     */
    public final AtomicBoolean inBackground = new AtomicBoolean();

    /**
     * Becomes true on the first activity create or resume or on a background flip, and is never
     * reset in this class.
     */
    public final AtomicBoolean backgroundStateKnown = new AtomicBoolean();

    @GuardedBy("sInstance")
    public final ArrayList<ForegroundListener> listeners = new ArrayList<>();

    @GuardedBy("sInstance")
    public boolean initialized = false;

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // compareAndSet(true, false) succeeds only for the call that moves from background to
        // foreground; two resumes after a trim yield true then false, so listeners hear of it
        // once.
        boolean wasBackground = this.inBackground.compareAndSet(true, false);
        this.backgroundStateKnown.set(true);
        if (wasBackground) {
            this.notifyListeners(false);
        }
    }

    public final void onActivityDestroyed(Activity activity) {

    }

    public final void onActivityPaused(Activity activity) {

    }

    public final void onActivityResumed(Activity activity) {
        boolean wasBackground = this.inBackground.compareAndSet(true, false);
        this.backgroundStateKnown.set(true);
        if (wasBackground) {
            this.notifyListeners(false);
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public final void onActivityStarted(Activity activity) {

    }

    public final void onActivityStopped(Activity activity) {

    }

    public final void onConfigurationChanged(Configuration configuration) {

    }

    public final void onLowMemory() {

    }

    /**
     * Only a level exactly equal to TRIM_MEMORY_UI_HIDDEN counts; any other level, higher ones
     * included, is ignored here.
     */
    public final void onTrimMemory(int level) {
        // The compare-and-set makes repeated trims notify only on the first transition to
        // background.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && this.inBackground.compareAndSet(false, true)) {
            this.backgroundStateKnown.set(true);
            this.notifyListeners(true);
        }
    }

    /**
     * Listeners run synchronously on the calling thread while the INSTANCE lock is held, so a slow
     * listener delays any other code synchronizing on INSTANCE.
     */
    public final void notifyListeners(boolean isInBackground) {
        synchronized (INSTANCE) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((ForegroundListener) it.next()).onBackgroundStateChanged(isInBackground);
            }
        }
    }

    /**
     * Given true when the app moves to the background and false when it returns.
     */
    public interface ForegroundListener {
        void onBackgroundStateChanged(boolean isInBackground);
    }
}
