/*
 * Wraps a List so its text is built only when a() runs, using SmartlookBase.D for kind 0 and
 * SmartlookBase.l0 for every other kind.
 */
package app.valsalix;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import java.util.List;

public final class ListSummaryText implements s8.b_2 {

    public final int kind;
    public final List list;

    public ListSummaryText(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final String a() {
        switch (kind) {
            case 0:
                return SmartlookBase.D(list);
            default:
                return SmartlookBase.l0(list);
        }
    }
}
