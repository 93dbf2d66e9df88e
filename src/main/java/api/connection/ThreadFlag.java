package api.connection;

/**
 * Per-thread flag, false by default.
 */
public final class ThreadFlag extends ThreadLocal<Boolean> {
    @Override
    public final Boolean initialValue() {
        return Boolean.FALSE;
    }
}
