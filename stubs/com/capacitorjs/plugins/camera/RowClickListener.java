package com.capacitorjs.plugins.camera;

import android.view.View;

/**
 * Replaces the camera chooser's row-click lambda: a tap on row index hands index to the sheet's
 * selectionListener, when one is set, and closes the sheet.
 */
public final class RowClickListener implements View.OnClickListener {
    public final ChooserBottomSheet sheet;
    public final int index;

    public RowClickListener(ChooserBottomSheet sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (sheet.selectionListener != null) {
            ((SharedListener) sheet.selectionListener).onEvent(index);
        }
        sheet.dismiss();
    }
}
