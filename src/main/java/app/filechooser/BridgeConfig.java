package app.filechooser;

// The bridge's settings that the logger reads.
public class BridgeConfig {
    /**
     * Logging is on unless something turns it off.
     */
    public boolean loggingEnabled = true;
}
