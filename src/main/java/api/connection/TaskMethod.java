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
     * Features the call needs, together with whether missing ones are resolved automatically and
     * its method key.
     */
    public final Feature[] features;
    public final boolean shouldAutoResolveMissingFeatures;
    public final int methodKey;

    public TaskMethod(Feature[] features, boolean shouldAutoResolveMissingFeatures, int methodKey) {
        this.features = features;
        // Forced to false when no features are given.
        this.shouldAutoResolveMissingFeatures = features != null && shouldAutoResolveMissingFeatures;
        this.methodKey = methodKey;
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
         * Defaults: autoResolve true, methodKey 0.
         */
        public int methodKey = 0;

        /**
         * Builds the {@link TaskMethod} object.
         *
         * @return an instance of {@link TaskMethod}.
         */
        public final TaskMethod<A, ResultT> build() {
            // Building fails without an executor.
            Preconditions.checkState(executor != null, "execute parameter required");
            return new TaskMethodImpl(this, features, autoResolve, methodKey);
        }
    }
}
