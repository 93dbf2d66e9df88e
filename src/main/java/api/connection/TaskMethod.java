package api.connection;

import com.google.android.gms.common.api.Api;

import common.Feature;
import play.services.client.Preconditions;
import tasks.TaskSource;

/**
 * A task-based API call together with the {@link Feature}s it requires.
 *
 * @param <ResultT> Result type of the call
 */
public abstract class TaskMethod<A extends Api.AnyClient, ResultT> {
    /**
     * Features the call needs, together with its skip flag and version.
     */
    public final Feature[] features;
    public final boolean skipOnMissingFeature;
    public final int featureVersion;

    public TaskMethod(Feature[] features, boolean canBeSkippedForResolution, int featureVersion) {
        this.features = features;
        // Forced to false when no features are given.
        this.skipOnMissingFeature = features != null && canBeSkippedForResolution;
        this.featureVersion = featureVersion;
    }

    /**
     * Builder for assembling a {@link TaskMethod} instance.
     *
     * @param <A> Client type implemented by the task method.
     * @param <ResultT> Result type used by the method for task completion.
     */
    public static final class Builder<A extends Api.AnyClient, ResultT> {
        public ThrowingConsumer<A, TaskSource<ResultT>> executor;
        public Feature[] features;
        public boolean autoResolve = true;
        /**
         * Defaults: autoResolve true, flags 0.
         */
        public int flags = 0;

        /**
         * Builds the {@link TaskMethod} object.
         *
         * @return an instance of {@link TaskMethod}.
         */
        public final TaskMethod<A, ResultT> build() {
            // Building fails without an executor.
            Preconditions.checkState(executor != null, "execute parameter required");
            return new TaskMethodImpl(this, features, autoResolve, flags);
        }
    }
}
