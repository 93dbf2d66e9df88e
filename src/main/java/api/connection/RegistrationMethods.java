/*
 * Holds the register and unregister methods of one listener registration as a single value.
 */
package api.connection;

import com.google.android.gms.common.api.Api;

/**
 * Pairs a register method with an unregister method.
 */
public final class RegistrationMethods {
    public final RegisterListenerMethod<Api.AnyClient, ?> register;
    public final UnregisterListenerMethod<Api.AnyClient, ?> unregister;
    public final Runnable unregisterRunnable;

    public RegistrationMethods(RegisterListenerMethod register, UnregisterListenerMethod unregister) {
        this.register = register;
        this.unregister = unregister;
        // The unregister runnable is always NoOpRunnable.INSTANCE; no constructor argument sets
        // it.
        this.unregisterRunnable = NoOpRunnable.INSTANCE;
    }
}
