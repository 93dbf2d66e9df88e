/*
 * Defers building a string until a() is called, then passes the stored payload and flag to one of
 * two static SmartlookBase methods chosen by kind.
 */
package app.valsalix;

import android.os.Bundle;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import org.json.JSONObject;

public final class BoolPayloadText implements s8.b_2 {

    public final int kind;
    public final Object payload;
    public final boolean flag;

    public BoolPayloadText(Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final String a() {
        // Kind 0 needs a Bundle payload and every other kind a JSONObject; a mismatch throws
        // ClassCastException when a() runs, not at construction.
        switch (kind) {
            case 0:
                return SmartlookBase.r((Bundle) payload, flag);
            default:
                return SmartlookBase.K((JSONObject) payload, flag);
        }
    }
}
