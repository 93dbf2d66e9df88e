package play.services.client;

/** The start action a client bound with and whether it used dynamic lookup. */
public final class ServiceInfo {
    public final String startServiceAction;
    public final boolean usesDynamicLookup;

    /**
     * Plain holder; both fields are final and set only here.
     */
    public ServiceInfo(String startServiceAction, boolean usesDynamicLookup) {
        this.startServiceAction = startServiceAction;
        this.usesDynamicLookup = usesDynamicLookup;
    }
}
