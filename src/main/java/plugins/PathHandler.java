package plugins;

/** A plugin's handler for web paths of its own. */
public interface PathHandler {
}
