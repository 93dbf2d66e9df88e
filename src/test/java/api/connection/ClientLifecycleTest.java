/*
 * Robolectric tests that drive lifecycle-forwarding fragments and a foreground detector with real
 * Activity and Application events, then compare what registered callbacks saw. Recorder appends
 * one string per lifecycle call to a list shared across fragments, so a single list shows the
 * whole order. The first test checks that a callback's saved bundle comes back on recreation; the
 * second checks that background changes reach listeners without repeats.
 */
package api.connection;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Lifecycle fragments and ForegroundDetector. */
@RunWith(RobolectricTestRunner.class)
public class ClientLifecycleTest {
    /**
     * Has no onDestroy override, so destroy steps leave no entry; the lifecycleState assertions
     * cover them instead.
     */
    static final class Recorder extends LifecycleCallback {
        final List<String> calls;

        Recorder(List<String> calls) { this.calls = calls; }

        @Override public void onCreate(Bundle saved) { calls.add("create " + (saved == null ? null : saved.getString("v"))); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        /**
         * Writing "v" lets a later onCreate prove the same per-key bundle came back: it logs
         * "create kept" instead of "create null".
         */
        @Override public void onSaveInstanceState(Bundle out) { out.putString("v", "kept"); calls.add("save"); }
        @Override public void onStop() { calls.add("stop"); }
    }

    @Test
    public void fragmentsForwardLifecycleWithPerKeyBundles() {
        List<String> calls = new ArrayList<>();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        LifecycleFragment fragment = new LifecycleFragment();
        fragment.callbacks.put("k", new Recorder(calls));
        // The fragment is attached only after the activity was created, so the recorder's onCreate
        // gets no saved bundle and logs "create null".
        controller.get().getFragmentManager().beginTransaction().add(fragment, "gms").commitNow();
        controller.start().resume();
        Bundle state = new Bundle();
        // Called directly to capture the fragment's state bundle, which is then handed to the
        // support fragment.
        fragment.onSaveInstanceState(state);
        controller.pause().stop().destroy();
        assertEquals(5, fragment.lifecycleState);
        // The support twin, driven as its fragment manager would, gets back the bundle saved under its key.
        SupportLifecycleFragment support = new SupportLifecycleFragment();
        support.callbacks.put("k", new Recorder(calls));
        support.onCreate(state);
        support.onStart();
        support.onResume();
        support.onSaveInstanceState(new Bundle());
        support.onStop();
        support.onDestroy();
        assertEquals(5, support.lifecycleState);
        assertEquals(List.of("create null", "start", "resume", "save", "stop",
                "create kept", "start", "resume", "save", "stop"), calls);
    }

    @Test
    public void foregroundDetectorReportsEachChangeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundDetector detector = new ForegroundDetector();
        app.registerActivityLifecycleCallbacks(detector);
        app.registerComponentCallbacks(detector);
        List<Boolean> background = new ArrayList<>();
        detector.listeners.add(background::add);
        // 20 is TRIM_MEMORY_UI_HIDDEN: the first call reports background (true), while the repeat
        // and the deeper level 40 report nothing because the state does not change.
        app.onTrimMemory(20);
        app.onTrimMemory(20);
        app.onTrimMemory(40);
        Robolectric.buildActivity(Activity.class).create().start().resume();
        app.onTrimMemory(20);
        // Creating an activity, without starting or resuming it, is enough to report foreground
        // again.
        Robolectric.buildActivity(Activity.class).create();
        assertEquals(List.of(true, false, true, false), background);
    }
}
