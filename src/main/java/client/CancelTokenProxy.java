package client;

import android.os.IBinder;

import app.ipc.RemoteProxyBase;

/** Proxy for a cancel token held in another process. */
public final class CancelTokenProxy extends RemoteProxyBase implements CancelToken {
    public CancelTokenProxy(IBinder remote) {
        // Uses the interface's DESCRIPTOR as the token for this binder.
        super(remote, DESCRIPTOR);
    }
}
