package g1;

import android.view.View;

import com.capacitorjs.plugins.camera.ChooserBottomSheet;

/**
 * Replaces the camera chooser's row-click lambda: a tap on row b hands b to the sheet's
 * selectionListener, when one is set, and closes the sheet.
 */
public final class a_2 implements View.OnClickListener {
    public final ChooserBottomSheet a;
    public final int b;

    public a_2(ChooserBottomSheet sheet, int index) {
        this.a = sheet;
        this.b = index;
    }

    @Override
    public void onClick(View view) {
        if (a.selectionListener != null) {
            ((f1.c_2) a.selectionListener).b(b);
        }
        a.dismiss();
    }
}
