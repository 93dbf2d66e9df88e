package app.statusbar;

import android.view.View;

import compat.CompatActivity;

import insets.InsetsController;

public final class StatusBarState {

    // The activity used to style the statusbar.
    public final CompatActivity activity;

    // The status bar color restored when the overlay is turned off.
    public int originalColor;

    // How the status bar content is styled by default.
    public final String appearance;

    /**
     * Initializes the state, and saves off the "before" state of the statusbar.
     *
     * @param activity The activity used to style the statusbar.
     */
    public StatusBarState(CompatActivity activity) {
        this.activity = activity;
        // Captured once here; the overlay and color actions overwrite it later.
        this.originalColor = activity.getWindow().getStatusBarColor();
        // Computed once, so "DEFAULT" later means the light or dark setting the window had when
        // this state was created.
        this.appearance = this.computeAppearance();
    }

    /**
     * Determines the appearance of the status bar from the window's current light status bar setting.
     *
     * @return {@code "LIGHT"} or {@code "DARK"}.
     */
    public final String computeAppearance() {
        final View decor = activity.getWindow().getDecorView();
        final InsetsController controller = new InsetsController(activity.getWindow(), decor);
        // Anything other than a light status bar maps to "DARK".
        return controller.impl.isLightStatusBar() ? "LIGHT" : "DARK";
    }
}
