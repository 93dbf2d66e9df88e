package client;

import android.os.IInterface;

/** The token returned by a cancellable location request. */
public interface CancelToken extends IInterface {
    /**
     * Must equal the descriptor the remote side checks on each call.
     */
    String DESCRIPTOR = "com.google.android.gms.common.internal.ICancelToken";

    class Stub {
        public static final int VERSION = 1;
    }
}
