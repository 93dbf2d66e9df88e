package api.connection;

import com.google.android.gms.common.api.Api;

import tasks.TaskSource;

/**
 * Holds the register and unregister calls together with the listener they belong to.
 */
public final class RegistrationHolder<A extends Api.AnyClient, L> {
    /**
     * The register and unregister calls both receive the client and a completion source;
     * unregister completes with a Boolean.
     */
    public ThrowingConsumer<A, TaskSource<Void>> registerMethod;
    public ThrowingConsumer<A, TaskSource<Boolean>> unregisterMethod;
    public ListenerHolder<L> listenerHolder;
    public int key;


    public RegistrationHolder() {}
}
