package common;

/** The lowest Google Play services version this client library asks for. */
public final class ServiceVersion {
    public static final int CODE = 12451000;

    /**
     * No instances; the class only carries the version constant.
     */
    private ServiceVersion() {
    }
}
