package androidx.lifecycle;

/** Replaces androidx.lifecycle.LifecycleOwner (no members are called). */
public interface LifecycleOwner {
}
