/*
 * Holds a View and, when a() is called, passes it to SmartlookBase.u, k0 or j0 depending on kind.
 */
package app.valsalix;

import android.view.View;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

public final class ViewStringText implements s8.b_2 {

    public final int kind;
    public final View view;

    public ViewStringText(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final String a() {
        // Kind 0 picks u and kind 1 picks k0; any other value, not only 2, falls through to j0.
        switch (kind) {
            case 0:
                return SmartlookBase.u(view);
            case 1:
                return SmartlookBase.k0(view);
            default:
                return SmartlookBase.j0(view);
        }
    }
}
