package app.ipc;

import android.os.IInterface;

/** Callback of a cancellable location request; an instance is a {@link BinderStub}. */
public interface CancelCallback extends IInterface {
}
