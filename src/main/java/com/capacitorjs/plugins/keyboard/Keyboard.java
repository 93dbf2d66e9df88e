/*
 * Turns window-inset changes into keyboard show and hide events. On Android R and later, a
 * decor-view listener compares the IME visibility with the last state seen. On a change it sends
 * the listener a "will" event and then a "did" event, both carrying the keyboard height. Below R
 * no listener is registered, so no events are sent.
 */
package com.capacitorjs.plugins.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/** Watches the window insets and tells the listener when the soft keyboard shows or hides. */
public final class Keyboard {
    public interface KeyboardEventListener {
        void onKeyboardEvent(String event, int height);
    }

    public final KeyboardEventListener listener;
    /**
     * The last IME visibility seen. It starts false, so the first keyboard shown is reported.
     */
    private boolean shown;

    public Keyboard(Activity activity, KeyboardEventListener listener) {
        this.listener = listener;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            boolean showing = insets.isVisible(WindowInsets.Type.ime());
            if (showing != shown) {
                shown = showing;
                float density = view.getResources().getDisplayMetrics().density;
                // Converts pixels to density-independent units. For example, an 840 px bottom
                // inset at density 2.625 gives 320.
                int height = Math.round(insets.getInsets(WindowInsets.Type.ime()).bottom / density);
                listener.onKeyboardEvent(showing ? "keyboardWillShow" : "keyboardWillHide", height);
                listener.onKeyboardEvent(showing ? "keyboardDidShow" : "keyboardDidHide", height);
            }
            // Passes the insets on to default handling so the view still applies them.
            return view.onApplyWindowInsets(insets);
        });
    }
}
