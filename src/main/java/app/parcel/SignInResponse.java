/*
 * Holds a sign-in result made of a version, a connection result and a resolved-account response.
 * It writes these three fields as one safe-parcel object, and SignInResponseCreator reads them
 * back by field id.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import common.ConnectionResult;
import safeparcel.AbstractSafeParcelable;
import play.services.client.ResolveAccountResponse;

public final class SignInResponse extends AbstractSafeParcelable
{
	/**
	 * Android uses this creator to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

	public final int version;
	public final ResolveAccountResponse resolveAccountResponse;
	public final ConnectionResult connectionResult;

	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// 20293 is the safe-parcel object header id
		int parcel = SafeParcelWriter.beginObjectHeader(out);
		// Field ids 1, 2 and 3 must match the ids SignInResponseCreator checks for.
		SafeParcelWriter.writeInt(out, 1, this.version);
		// Fields are matched by id and not by position, so the write order can change freely.
		SafeParcelWriter.writeParcelable(out, 2, this.connectionResult, flags);
		SafeParcelWriter.writeParcelable(out, 3, this.resolveAccountResponse, flags);
		// Writes the object's final length back into the header at the position that
		// beginObjectHeader returned.
		SafeParcelWriter.finishObjectHeader(out, parcel);
	}

	public SignInResponse(int version, ConnectionResult result, ResolveAccountResponse info)
	{
		this.version = version;
		this.connectionResult = result;
		this.resolveAccountResponse = info;
	}

}
