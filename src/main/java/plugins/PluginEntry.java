package plugins;

/** A loaded Cordova plugin as its plugin manager lists it. */
public class PluginEntry {
    public PathHandler pathHandler;

    /**
     * This is null unless a path handler was assigned.
     */
    public PathHandler getPathHandler() {
        return pathHandler;
    }
}
