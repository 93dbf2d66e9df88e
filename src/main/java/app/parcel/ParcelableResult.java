package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.o_2;

import common.ConnectionResult;
import safeparcel.AbstractSafeParcelable;
import play.services.client.ResolveAccountResponse;

public final class ParcelableResult extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<ParcelableResult> CREATOR = new ParcelableResultCreator();

	public final int version;
	public final ResolveAccountResponse resolveAccountResponse;
	public final ConnectionResult connectionResult;

	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// 20293 is the safe-parcel object header id
		int parcel = o_2.m0(out, 20293);
		// Field ids 1, 2 and 3 must match the ids ParcelableResultCreator checks for.
		o_2.d0(out, 1, this.version);
		o_2.g0(out, 2, this.connectionResult, flags);
		o_2.g0(out, 3, this.resolveAccountResponse, flags);
		o_2.n0(out, parcel);
	}

	public ParcelableResult(int version, ConnectionResult result, ResolveAccountResponse info)
	{
		this.version = version;
		this.connectionResult = result;
		this.resolveAccountResponse = info;
	}

}
