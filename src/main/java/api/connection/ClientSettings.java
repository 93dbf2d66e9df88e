package api.connection;

import common.Feature;

/**
 * Settings for a task method that also carry the builder used to create it, alongside the feature
 * list and client version.
 */
public final class ClientSettings extends TaskMethod {

    public final TaskMethod.Builder builder;

    public ClientSettings(TaskMethod.Builder builder, Feature[] availableFeatures, boolean onlyRequiredFeatures, int clientVersion) {
        super(availableFeatures, onlyRequiredFeatures, clientVersion);
        this.builder = builder;
    }
}
