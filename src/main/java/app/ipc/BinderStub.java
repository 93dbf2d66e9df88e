package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder stub base: checks the interface token, then hands the call to {@link #handleCall}. */
public class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        // Registers this object so queryLocalInterface with the same descriptor returns it in the
        // same process.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Handles one call; false when the code is not known. */
    public boolean handleCall(int code, Parcel data) throws RemoteException {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are Binder's own system calls and skip the token
        // check.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller wrote another descriptor, so handleCall only
        // sees calls for this interface.
        data.enforceInterface(getInterfaceDescriptor());
        // handleCall gets no reply parcel, so nothing is written back to the caller.
        return handleCall(code, data);
    }
}
