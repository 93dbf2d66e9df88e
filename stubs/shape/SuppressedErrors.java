package shape;

/**
 * Replacement for the library static that closeAndSuppress calls (in the manner of Kotlin's
 * Throwable.addSuppressed, which no served jar gives exactly: Kotlin's also checks for null first).
 */
public final class SuppressedErrors {
    private SuppressedErrors() {
    }

    /** Adds closeError to cause's suppressed exceptions unless they are the same object. */
    public static void addSuppressedUnlessSame(Throwable cause, Throwable closeError) {
        if (cause != closeError) {
            // A null closeError throws NullPointerException here.
            cause.addSuppressed(closeError);
        }
    }
}
