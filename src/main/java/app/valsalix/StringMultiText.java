/*
 * Holds one string and, when a() is called, passes it to one of four static methods chosen by
 * kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.SmartlookBridgeBase;

public final class StringMultiText implements s8.b_2 {

    public final int kind;
    public final String value;

    public StringMultiText(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final String a() {
        // Kind 0 uses r0, kind 1 uses p0 and kind 2 uses Y, all on SmartlookBase. Every other
        // value, such as 3, goes to SmartlookBridgeBase.H0.
        switch (kind) {
            case 0:
                return SmartlookBase.r0(value);
            case 1:
                return SmartlookBase.p0(value);
            case 2:
                return SmartlookBase.Y(value);
            default:
                return SmartlookBridgeBase.H0(value);
        }
    }
}
