/*
 * Holds one string and, when a() is called, passes it to SmartlookBase.d0 for kind 0 or to
 * SmartlookBridgeBase.I0 for any other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.SmartlookBridgeBase;

public final class StringTextBridge implements s8.b_2 {

    public final int kind;
    public final String value;

    public StringTextBridge(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final String a() {
        // Only kind 0 reaches SmartlookBase, and every other value goes through the bridge class.
        switch (kind) {
            case 0:
                return SmartlookBase.d0(value);
            default:
                return SmartlookBridgeBase.I0(value);
        }
    }
}
