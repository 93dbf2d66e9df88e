/*
 * Wraps a List so its text is built only when a() runs, using SmartlookBase.C0 for kind 0 and
 * SmartlookBase.B for every other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import java.util.List;

public final class ListDetailText implements s8.b_2 {

    public final int kind;
    public final List list;

    public ListDetailText(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final String a() {
        switch (kind) {
            case 0:
                return SmartlookBase.C0(list);
            default:
                return SmartlookBase.B(list);
        }
    }
}
