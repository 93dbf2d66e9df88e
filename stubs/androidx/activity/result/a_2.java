/** Replaces the R8-outlined string-builder helper that the code calls under this name. */
package androidx.activity.result;

public final class a_2 {

    public static StringBuilder h(String s) {
        return new StringBuilder(s);
    }
}
