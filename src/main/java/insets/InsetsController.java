/*
 * Picks one way to read and set the light status bar by SDK level at construction, and keeps it in
 * impl. API 30 and later use the window's WindowInsetsController appearance bits. Lower levels
 * toggle SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view, and LegacyImpl reuses that flag code
 * unchanged. Callers go through impl only.
 */
package insets;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** Reads and sets the light status bar through the API that the running SDK has. */
public final class InsetsController {
    public final Impl impl;

    public InsetsController(Window window, View decor) {
        // Levels are checked highest first, so each device gets the newest API it has. For
        // example, SDK 29 fails the R test and gets Api26Impl.
        impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new Api30Impl(window)
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Api26Impl(window, decor)
                : new LegacyImpl(window, decor);
    }

    public abstract static class Impl {
        public abstract boolean isLightStatusBar();

        public abstract void setLightStatusBar(boolean light);
    }

    public static final class Api30Impl extends Impl {
        private final Window window;

        public Api30Impl(Window window) {
            this.window = window;
        }

        @Override
        public boolean isLightStatusBar() {
            int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            // Only the light-status-bars bit is tested; other appearance bits are ignored.
            return (window.getInsetsController().getSystemBarsAppearance() & light) != 0;
        }

        @Override
        public void setLightStatusBar(boolean light) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            // The mask limits the change to this one bit, so other appearance bits keep their
            // values.
            window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
        }
    }

    public static class Api26Impl extends Impl {
        /**
         * Api26Impl ignores the window and works only on the decor view's visibility flags.
         */
        private final View decor;

        public Api26Impl(Window window, View decor) {
            this.decor = decor;
        }

        @Override
        public boolean isLightStatusBar() {
            return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        }

        @Override
        public void setLightStatusBar(boolean light) {
            int flags = decor.getSystemUiVisibility();
            // Read-modify-write keeps the other visibility flags. For example, turning light off
            // with flags 0x2010 leaves 0x0010.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Before API 26 the status bar flag is the same. */
    public static final class LegacyImpl extends Api26Impl {
        public LegacyImpl(Window window, View decor) {
            super(window, decor);
        }
    }
}
