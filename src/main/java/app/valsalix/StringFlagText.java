/*
 * Defers building text from a string and a flag until a() is called, passing both unchanged to
 * SmartlookBase.s0 for kind 0 or SmartlookBase.o0 for any other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

public final class StringFlagText implements s8.b_2 {

    public final int kind;
    public final String value;
    public final boolean flag;

    public StringFlagText(String value, boolean flag, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final String a() {
        switch (kind) {
            case 0:
                return SmartlookBase.s0(value, flag);
            default:
                return SmartlookBase.o0(value, flag);
        }
    }
}
