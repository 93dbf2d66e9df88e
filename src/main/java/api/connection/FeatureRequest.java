/*
 * Identifies a queued call's wait for a missing feature by its apiKey and feature. Equal pairs
 * compare and hash alike, so ApiManager's list lookup finds the existing wait and reuses its
 * instance for message removal.
 */
package api.connection;

import common.Feature;
import play.services.client.ObjectUtils;

/** A queued call's wait for a feature its client lacks (messages 15 and 16). */
public final class FeatureRequest {
    public final ApiKey<?> apiKey;
    public final Feature feature;

    public FeatureRequest(ApiKey<?> apiKey, Feature feature) {
        this.apiKey = apiKey;
        this.feature = feature;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureRequest && ObjectUtils.equal(apiKey, ((FeatureRequest) o).apiKey)
                && ObjectUtils.equal(feature, ((FeatureRequest) o).feature);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{apiKey, feature});
    }
}
