/*
 * Carries across a parcel the host's answer when an account is resolved. writeToParcel and CREATOR
 * must agree on the order of the four fields: the typed ConnectionResult, the accessor binder,
 * then the two flags as ints. accountAccessor turns the stored binder into an IAccountAccessor
 * only when it is asked for.
 */
package play.services.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.ConnectionResult;

/** The host's answer to resolving the account: a result, the accessor binder and two flags. */
public final class ResolveAccountResponse implements Parcelable {
    public final ConnectionResult connectionResult;
    public final IBinder accessorBinder;
    public final boolean saveDefaultAccount;
    public final boolean sessionSavingEnabled;

    public ResolveAccountResponse(ConnectionResult connectionResult, IBinder accessorBinder,
            boolean saveDefaultAccount, boolean sessionSavingEnabled) {
        this.connectionResult = connectionResult;
        this.accessorBinder = accessorBinder;
        this.saveDefaultAccount = saveDefaultAccount;
        this.sessionSavingEnabled = sessionSavingEnabled;
    }

    /**
     * Returns null when no binder was sent. A binder from this process gives its local object; any
     * other gives a proxy.
     */
    public IAccountAccessor accountAccessor() {
        return IAccountAccessor.Stub.asInterface(accessorBinder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedObject writes a presence marker first, so a null result reads back as null.
        out.writeTypedObject(connectionResult, flags);
        out.writeStrongBinder(accessorBinder);
        // Booleans are written as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(saveDefaultAccount ? 1 : 0);
        out.writeInt(sessionSavingEnabled ? 1 : 0);
    }

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, which keeps these reads in the order they
            // were written.
            return new ResolveAccountResponse(in.readTypedObject(ConnectionResult.CREATOR),
                    in.readStrongBinder(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };
}
