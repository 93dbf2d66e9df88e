/*
 * Defers building text from two strings and a third value until a() is called. Kind selects the
 * SmartlookBase method and also decides how the untyped extra value is cast.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import org.json.JSONObject;

public final class StringPairJsonText implements s8.b_2 {

    public final int kind;
    public final String first;
    public final String second;
    public final Object extra;

    public StringPairJsonText(String first, String second, Object extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    @Override
    public final String a() {
        // Kinds 0 and 1 need extra to be a String and differ only in calling F or w; every other
        // kind needs a JSONObject and calls f0. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                return SmartlookBase.F(first, second, (String) extra);
            case 1:
                return SmartlookBase.w(first, second, (String) extra);
            default:
                return SmartlookBase.f0(first, second, (JSONObject) extra);
        }
    }
}
