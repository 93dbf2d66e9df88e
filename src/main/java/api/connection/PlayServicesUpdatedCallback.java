package api.connection;

/**
 * The Play services update callback: onPlayServicesUpdated() runs once Google Play services has been updated.
 */
public abstract class PlayServicesUpdatedCallback {
    /**
     * Runs inside the receiver's onReceive, just before the receiver unregisters itself.
     */
    public abstract void onPlayServicesUpdated();
}
