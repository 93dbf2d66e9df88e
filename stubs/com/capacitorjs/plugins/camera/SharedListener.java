package com.capacitorjs.plugins.camera;

import com.capacitorjs.plugins.browser.CustomTabsHelper;

import java.util.function.IntConsumer;

/**
 * Replaces the plugins' merged listener lambda; captured holds what it captured: the pending call for
 * the camera chooser's cancel, or the handler of the browser plugin's events or the chooser's row taps.
 */
public final class SharedListener implements CustomTabsHelper.ConnectionListener, ChooserBottomSheet.ResultCallback,
        ChooserBottomSheet.ItemSelectListener {
    public final Object captured;

    public SharedListener(Object captured) {
        this.captured = captured;
    }

    /**
     * A browser event (2 = the browser finished) or the chooser's tapped row, handed to the
     * captured handler.
     */
    public void onEvent(int event) {
        ((IntConsumer) captured).accept(event);
    }
}
