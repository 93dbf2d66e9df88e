package api.connection;

import common.Feature;

/**
 * The task method that TaskMethod.Builder builds: it carries the builder, alongside the feature
 * list and client version.
 */
public final class TaskMethodImpl extends TaskMethod {

    public final TaskMethod.Builder builder;

    public TaskMethodImpl(TaskMethod.Builder builder, Feature[] availableFeatures, boolean onlyRequiredFeatures, int clientVersion) {
        super(availableFeatures, onlyRequiredFeatures, clientVersion);
        this.builder = builder;
    }
}
