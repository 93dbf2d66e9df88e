/*
 * Keeps a SetupOptions reference and, when a() is called, returns text from SmartlookBase.u0 for
 * kind 0 or from SmartlookBridgeBase.K0 for any other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SetupOptions;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.SmartlookBridgeBase;

public final class SetupOptionsText implements s8.b_2 {

    public final int kind;
    public final SetupOptions options;

    public SetupOptionsText(SetupOptions options, int kind) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public final String a() {
        // Nothing is computed at construction, so the options are read only when a() is called.
        switch (kind) {
            case 0:
                return SmartlookBase.u0(options);
            default:
                return SmartlookBridgeBase.K0(options);
        }
    }
}
