package com.capacitorjs.plugins.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/** Watches the window insets and tells the listener when the soft keyboard shows or hides. */
public final class a_2 {
    public interface b_2 {
        void b(String event, int height);
    }

    public final b_2 listener;
    private boolean shown;

    public a_2(Activity activity, b_2 listener) {
        this.listener = listener;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            boolean showing = insets.isVisible(WindowInsets.Type.ime());
            if (showing != shown) {
                shown = showing;
                float density = view.getResources().getDisplayMetrics().density;
                int height = Math.round(insets.getInsets(WindowInsets.Type.ime()).bottom / density);
                listener.b(showing ? "keyboardWillShow" : "keyboardWillHide", height);
                listener.b(showing ? "keyboardDidShow" : "keyboardDidHide", height);
            }
            return view.onApplyWindowInsets(insets);
        });
    }
}
