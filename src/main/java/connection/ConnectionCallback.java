package connection;

import android.os.IInterface;

/** Listener callback of the location service; an instance is an app.ipc.FileChooserHandler. */
public interface ConnectionCallback extends IInterface {
}
