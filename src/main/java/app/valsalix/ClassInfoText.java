/*
 * Holds a Class and, when a() is called, returns the string from SmartlookBase.x for kind 0 or
 * from SmartlookBase.q0 for any other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

public final class ClassInfoText implements s8.b_2 {

    public final int kind;
    public final Class cls;

    public ClassInfoText(Class cls, int kind) {
        this.kind = kind;
        this.cls = cls;
    }

    @Override
    public final String a() {
        switch (kind) {
            case 0:
                return SmartlookBase.x(cls);
            default:
                return SmartlookBase.q0(cls);
        }
    }
}
