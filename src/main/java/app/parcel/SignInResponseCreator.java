/*
 * Rebuilds a SignInResponse from a safe-parcel object by reading field headers until the object's
 * end position and dispatching on each id. Any id other than 1, 2 or 3 is skipped, so a field that
 * is absent keeps its default of 0 or null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import common.ConnectionResult;
import play.services.client.ResolveAccountResponse;

public final class SignInResponseCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		// The returned value is the end position of the object and bounds the loop.
		int parcel = SafeParcelReader.validateObjectHeader(in);
		int version = 0;
		ResolveAccountResponse info = null;
		ConnectionResult result = null;
		while (in.dataPosition() < parcel) {
			int code = in.readInt();
			// the field id sits in the low 16 bits of the header
			char id = (char) code;
			if (id != 1) {
				if (id != 2) {
					if (id != 3) {
						SafeParcelReader.skipUnknownField(in, code);
					} else {
						info = SafeParcelReader.createParcelable(in, code, ResolveAccountResponse.CREATOR);
					}
				} else {
					result = SafeParcelReader.createParcelable(in, code, ConnectionResult.CREATOR);
				}
			} else {
				version = SafeParcelReader.readInt(in, code);
			}
		}

		// Confirms that reading stopped exactly at the object's end.
		SafeParcelReader.ensureAtEnd(in, parcel);
		return new SignInResponse(version, result, info);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SignInResponse[size];
	}

}
