/*
 * A queued call that reports whether an ApiManager can handle it and which features it needs.
 */
package api.connection;

import common.Feature;

public abstract class FeatureApiCall extends QueuedCall {
    public FeatureApiCall(int type) {
        super(type);
    }

    public abstract boolean canHandle(ApiManager<?> manager);

    public abstract Feature[] getFeatures(ApiManager<?> manager);
}
