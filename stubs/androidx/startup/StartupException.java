package androidx.startup;

/** Replaces androidx.startup.StartupException: the unchecked error of a failed component start. */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
