package f1;

import com.capacitorjs.plugins.browser.CustomTabsHelper;
import com.capacitorjs.plugins.camera.ChooserBottomSheet;

import java.util.function.IntConsumer;

/**
 * Replaces the plugins' merged listener lambda; a is what it captured: the pending call for the
 * camera chooser's cancel, or the handler of the browser plugin's events or the chooser's row taps.
 */
public final class c_2 implements CustomTabsHelper.ConnectionListener, ChooserBottomSheet.ResultCallback,
        ChooserBottomSheet.ItemSelectListener {
    public final Object a;

    public c_2(Object captured) {
        this.a = captured;
    }

    /**
     * A browser event (2 = the browser finished) or the chooser's tapped row, handed to the
     * captured handler.
     */
    public void b(int event) {
        ((IntConsumer) a).accept(event);
    }
}
