/*
 * Defers building a string until a() is called, then passes the stored payload and flag to
 * SmartlookBase.n or SmartlookBase.z0 depending on kind.
 */
package app.valsalix;

import android.os.Bundle;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import org.json.JSONObject;

public final class PayloadFlagText implements s8.b_2 {

    public final int kind;
    public final Object payload;
    public final boolean flag;

    public PayloadFlagText(Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final String a() {
        // This is the reverse of BoolPayloadText: kind 0 casts the payload to JSONObject and every
        // other kind casts it to Bundle. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return SmartlookBase.n((JSONObject) payload, flag);
            default:
                return SmartlookBase.z0((Bundle) payload, flag);
        }
    }
}
