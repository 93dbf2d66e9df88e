package api.connection;

/**
 * Told when an optional sign-in started by maybeSignIn completes.
 */
public interface ConnectionListener {
    /**
     * GoogleApiClientImpl never calls this itself; it only hands the listener to its delegate.
     */
    void onComplete();
}
