package connection;

import android.os.IInterface;

/** Listener callback of the location service; an instance is an app.ipc.BinderStub. */
public interface ConnectionCallback extends IInterface {
}
