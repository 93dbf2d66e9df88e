/*
 * AndroidX fragment that relays its lifecycle to LifecycleCallback objects registered by string
 * key. lifecycleState records 1 through 5, from created to destroyed. Each callback's saved state
 * is kept in a sub-bundle under its key, written on save and read back in onCreate.
 */
package api.connection;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import collection.ArrayMap;

public final class SupportLifecycleFragment extends Fragment implements LifecycleHost {
    /**
     * Activity keys are held weakly by the WeakHashMap and fragments through WeakReference, so
     * neither is kept alive by an entry.
     */
    public static final WeakHashMap<FragmentActivity, WeakReference<SupportLifecycleFragment>> fragmentsByActivity =
        new WeakHashMap<FragmentActivity, WeakReference<SupportLifecycleFragment>>();
    /**
     * Synchronized wrapper, so single map operations from different threads are synchronized.
     */
    public final Map<String, LifecycleCallback> callbacks = Collections.synchronizedMap(new ArrayMap());
    public int lifecycleState = 0;
    public Bundle savedState;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycleState = 1;
        savedState = bundle;
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            // Each callback reads the sub-bundle under its own key, or null when there is no saved
            // state.
            entry.getValue().onCreate(bundle != null ? bundle.getBundle(entry.getKey()) : null);
        }
    }

    @Override
    public final void onStart() {
        // Setting mCalled satisfies the fragment framework's check that the superclass method ran,
        // without running the superclass body. onResume, onStop and onDestroy do the same.
        mCalled = true;
        lifecycleState = 2;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStart();
        }
    }

    @Override
    public final void onResume() {
        mCalled = true;
        lifecycleState = 3;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The bundle is written to directly, with each callback's fresh bundle stored under its
        // key for onCreate to read back.
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet()) {
            Bundle bundle2 = new Bundle();
            entry.getValue().onSaveInstanceState(bundle2);
            bundle.putBundle(entry.getKey(), bundle2);
        }
    }

    @Override
    public final void onStop() {
        mCalled = true;
        lifecycleState = 4;
        for (LifecycleCallback callback : callbacks.values()) {
            callback.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        mCalled = true;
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
        // Every callback receives each activity result, whatever its requestCode.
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
