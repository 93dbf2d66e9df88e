/*
 * Holds one string and, when a() is called, passes it to SmartlookBase.m for kind 0 or to
 * SmartlookBase.P for any other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

public final class StringValueText implements s8.b_2 {

    public final int kind;
    public final String value;

    public StringValueText(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final String a() {
        switch (kind) {
            case 0:
                return SmartlookBase.m(value);
            default:
                return SmartlookBase.P(value);
        }
    }
}
