/*
 * Two null references count as equal, and a null never equals a non-null value.
 */
package play.services.client;

/** Null-safe equality. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean areEqual(Object a, Object b) {
        return equal(a, b);
    }
}
