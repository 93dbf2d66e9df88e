/*
 * Wraps a Status so it can cross Binder as the result of a callback call. writeToParcel stores the
 * status as field 1 inside a SafeParcel object header, and StatusResultCreator reads it back.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.api.Status;

import results.Result;

import safeparcel.AbstractSafeParcelable;

/** 携带 {@link Status} 的可序列化结果。 */
public final class StatusResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<StatusResult> CREATOR;

    public final Status status;

    static {
        // 构造的实例未被保存。
        new StatusResult(Status.RESULT_SUCCESS);
        // CREATOR is the reader FusedLocationCallbackStub uses when it decodes a result.
        CREATOR = new StatusResultCreator();
    }

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned start position lets finishObjectHeader record the object's total length
        // once the fields are written.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, this.status, flags);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
