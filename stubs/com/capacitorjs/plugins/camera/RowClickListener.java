package com.capacitorjs.plugins.camera;

import android.view.View;

/**
 * Replaces the camera chooser's row-click lambda: a tap on row b hands b to the sheet's
 * selectionListener, when one is set, and closes the sheet.
 */
public final class RowClickListener implements View.OnClickListener {
    public final ChooserBottomSheet a;
    public final int b;

    public RowClickListener(ChooserBottomSheet sheet, int index) {
        this.a = sheet;
        this.b = index;
    }

    @Override
    public void onClick(View view) {
        if (a.selectionListener != null) {
            ((SharedListener) a.selectionListener).b(b);
        }
        a.dismiss();
    }
}
