/*
 * What a client sends with getService, written to and read from a parcel. writeToParcel and
 * CREATOR mirror each other field by field, so adding or reordering a field means changing both
 * together. Scopes travel as bare URI strings and are rebuilt as new Scope objects; the account
 * and features go as typed values and the accessor as a strong binder.
 */
package play.services.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import common.Feature;

/** What a client asks the broker for: who it is, its scopes, account, accessor and features. */
public final class ServiceRequest implements Parcelable {
    public final int clientVersion;
    public final String serviceAccount;
    public String packageName;
    public Bundle extras = new Bundle();
    /**
     * Defaults are empty rather than null because writeToParcel reads scopes.length and loops over
     * it, which would throw on a null array.
     */
    public Scope[] scopes = new Scope[0];
    public Account account;
    public android.os.IBinder accessorBinder;
    public Feature[] features = new Feature[0];
    public Feature[] requiredFeatures = new Feature[0];
    public boolean hasExtraFlag;

    public ServiceRequest(int clientVersion, String serviceAccount) {
        this.clientVersion = clientVersion;
        this.serviceAccount = serviceAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clientVersion);
        dest.writeString(serviceAccount);
        dest.writeString(packageName);
        dest.writeBundle(extras);
        // The count is written first, then one string per scope; reading allocates an array of
        // that count. Example: two scopes write 2 and then two URIs.
        dest.writeInt(scopes.length);
        for (Scope scope : scopes) {
            dest.writeString(scope.scopeUri);
        }
        // Typed writes mark absence, so a null account or accessor binder reads back as null.
        dest.writeTypedObject(account, flags);
        dest.writeStrongBinder(accessorBinder);
        // A null features array is written as absent and read back as null, so a decoded request
        // can hold null where the constructor default was an empty array.
        dest.writeTypedArray(features, flags);
        dest.writeTypedArray(requiredFeatures, flags);
        dest.writeInt(hasExtraFlag ? 1 : 0);
    }

    public static final Creator<ServiceRequest> CREATOR = new Creator<ServiceRequest>() {
        @Override
        public ServiceRequest createFromParcel(Parcel in) {
            ServiceRequest request = new ServiceRequest(in.readInt(), in.readString());
            request.packageName = in.readString();
            // This class's loader is used to unpack the values inside the bundle.
            request.extras = in.readBundle(ServiceRequest.class.getClassLoader());
            request.scopes = new Scope[in.readInt()];
            for (int i = 0; i < request.scopes.length; i++) {
                request.scopes[i] = new Scope(in.readString());
            }
            request.account = in.readTypedObject(Account.CREATOR);
            request.accessorBinder = in.readStrongBinder();
            request.features = in.createTypedArray(Feature.CREATOR);
            request.requiredFeatures = in.createTypedArray(Feature.CREATOR);
            // Any nonzero int is read as true.
            request.hasExtraFlag = in.readInt() != 0;
            return request;
        }

        @Override
        public ServiceRequest[] newArray(int size) {
            return new ServiceRequest[size];
        }
    };
}
