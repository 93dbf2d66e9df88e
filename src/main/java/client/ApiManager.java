package client;

import android.os.IBinder;

import app.ipc.RemoteProxyBase;

/** Proxy for a cancel token held in another process. */
public final class ApiManager extends RemoteProxyBase implements CancelToken {
    public ApiManager(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
