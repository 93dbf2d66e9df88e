/*
 * Binder stub that the sign-in service calls back on; subclasses implement onSignInComplete.
 * onTransact handles only code 8: it checks the interface token, unpacks the response and hands it
 * over. Any other code goes to Binder's default handling.
 */
package signinservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.parcel.SignInResponse;

/**
 * Binder the sign-in service calls back with its response (transaction 8 carries the response parcel).
 */
public abstract class SignInServiceCallbacks extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    public SignInServiceCallbacks() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onSignInComplete(SignInResponse response);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 8) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        // A leading int says whether a response parcel follows; 0 gives onSignInComplete a null
        // response.
        onSignInComplete(data.readInt() != 0 ? SignInResponse.CREATOR.createFromParcel(data) : null);
        // The empty exception header is written only after onSignInComplete returns.
        reply.writeNoException();
        return true;
    }
}
