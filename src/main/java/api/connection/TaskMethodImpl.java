package api.connection;

import common.Feature;

/**
 * The task method that TaskMethod.Builder builds: it carries the builder, alongside the feature
 * list, the auto-resolve flag and the method key.
 */
public final class TaskMethodImpl extends TaskMethod {

    public final TaskMethod.Builder builder;

    /**
     * Only the builder is kept here; the features, the auto-resolve flag and the method key go to
     * TaskMethod.
     */
    public TaskMethodImpl(TaskMethod.Builder builder, Feature[] features, boolean shouldAutoResolveMissingFeatures, int methodKey) {
        super(features, shouldAutoResolveMissingFeatures, methodKey);
        this.builder = builder;
    }
}
