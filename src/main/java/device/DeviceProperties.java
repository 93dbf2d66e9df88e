package device;

/** Device facts probed once: null until probed. */
public final class DeviceProperties {
    /**
     * Boxed so that null can mean not yet probed, apart from false.
     */
    public static Boolean automotive;

    private DeviceProperties() {
    }
}
