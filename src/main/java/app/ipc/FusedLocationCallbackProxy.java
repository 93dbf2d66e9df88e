package app.ipc;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends RemoteProxyBase implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder remote) {
        // This descriptor must match the one used by FusedLocationCallbackStub.
        super(remote, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

}
