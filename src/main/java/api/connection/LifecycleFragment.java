/*
 * Platform fragment that relays its lifecycle to LifecycleCallback objects registered by string
 * key. lifecycleState records the last stage reached: 1 created, 2 started, 3 resumed, 4 stopped,
 * 5 destroyed. Each callback's saved state lives in a sub-bundle under its key.
 * onSaveInstanceState writes that sub-bundle and onCreate hands it back.
 */
package api.connection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import collection.ArrayMap;

/**
 * Forwards this fragment's lifecycle events to the registered callbacks.
 */
public final class LifecycleFragment extends Fragment implements LifecycleHost {
    /**
     * Activity keys are held weakly by the WeakHashMap and fragments through WeakReference, so an
     * entry keeps neither alive.
     */
    public static final WeakHashMap<Activity, WeakReference<LifecycleFragment>> fragmentsByActivity =
        new WeakHashMap<Activity, WeakReference<LifecycleFragment>>();
    /**
     * Wrapped with Collections.synchronizedMap so that single puts and gets from different threads
     * are synchronized.
     */
    public final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new ArrayMap<String, LifecycleCallback>());
    /**
     * Stays 0 until onCreate runs.
     */
    public int lifecycleState = 0;
    /**
     * The bundle onCreate received, or null when the fragment starts fresh.
     */
    public Bundle savedState;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycleState = 1;
        savedState = bundle;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // Each callback receives only the sub-bundle under its own key, or null without saved
            // state. For example, key "auth" reads bundle.getBundle("auth").
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleState = 2;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleState = 3;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null bundle skips saving entirely, so no callback's onSaveInstanceState is called.
        if (bundle != null) {
            for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
                // Each callback writes into a fresh bundle, which is then stored under its key for
                // onCreate to read back.
                Bundle callbackBundle = new Bundle();
                entry.getValue().onSaveInstanceState(callbackBundle);
                bundle.putBundle(entry.getKey(), callbackBundle);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        lifecycleState = 4;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        lifecycleState = 5;
        for (LifecycleCallback callback : callbacks.values()) {
            // Only records state 5 and checks each callback is non-null; no method is called on
            // them.
            Objects.requireNonNull(callback);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every callback receives each result, whatever its requestCode.
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        for (LifecycleCallback callback : callbacks.values()) {
            callback.dump(prefix, fileDescriptor, printWriter, args);
        }
    }
}
