package service;

/** Holds the latest app-wide telemetry configuration; a newer version replaces an older one. */
public final class RootTelemetryConfigManager {
    private static RootTelemetryConfigManager instance;

    /**
     * Volatile so callers reading without the lock see the latest replacement.
     */
    public volatile RootTelemetryConfiguration config;

    /**
     * The instance is created lazily; synchronized so only one is made.
     */
    public static synchronized RootTelemetryConfigManager getInstance() {
        if (instance == null) {
            instance = new RootTelemetryConfigManager();
        }
        return instance;
    }

    public synchronized void setConfig(RootTelemetryConfiguration newConfig) {
        if (newConfig == null) {
            // The host sends none when telemetry is off: keep reporting disabled.
            this.config = new RootTelemetryConfiguration(0, false, false, 0, 0);
        } else if (this.config == null || this.config.version < newConfig.version) {
            this.config = newConfig;
        }
    }
}
