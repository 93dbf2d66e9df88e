/*
 * Wraps a List so its text is built only when a() runs, using SmartlookBase.y for kind 0 and
 * SmartlookBase.q for every other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import java.util.List;

public final class ListValueText implements s8.b_2 {

    public final int kind;
    public final List list;

    public ListValueText(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final String a() {
        switch (kind) {
            case 0:
                return SmartlookBase.y(list);
            default:
                return SmartlookBase.q(list);
        }
    }
}
