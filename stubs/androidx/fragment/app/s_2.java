package androidx.fragment.app;

/**
 * Replaces the obfuscated Play services update callback: n() runs once Google Play services has been updated.
 */
public abstract class s_2 {
    public abstract void n();
}
