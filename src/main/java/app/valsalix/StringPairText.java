/*
 * Holds two strings and, when a() is called, passes them in order to SmartlookBase.y0, v0 or g0
 * depending on kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

public final class StringPairText implements s8.b_2 {

    public final int kind;
    public final String first;
    public final String second;

    public StringPairText(String first, String second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String a() {
        // Kind 0 picks y0 and kind 1 picks v0; any other value, not only 2, falls through to g0.
        switch (kind) {
            case 0:
                return SmartlookBase.y0(first, second);
            case 1:
                return SmartlookBase.v0(first, second);
            default:
                return SmartlookBase.g0(first, second);
        }
    }
}
