package app.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.getcapacitor.util.WebColor;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;

import filechooser.PluginCall;

import insets.InsetsController;

import java.util.Locale;

// Runs a status bar action of the plugin on the UI thread.
public final class StatusBarTask implements Runnable {

    // The plugin on which the method is being run.
    public final StatusBarPlugin plugin;
    // The color or the style of the status bar.
    public final String style;
    // The capacitor callback to resolve or reject.
    public final PluginCall call;
    // Which action to run: 0 sets the color, anything else sets the style.
    public final int mode;

    /**
     * Executes a status bar update.
     *
     * @param plugin The plugin on which to call the method.
     * @param style The color or the style to apply.
     * @param call The capacitor callback to resolve or reject.
     * @param mode Which action to run.
     */
    public StatusBarTask(StatusBarPlugin plugin, String style, PluginCall call, int mode) {
    	this.mode = mode;
        this.plugin = plugin;
        this.style = style;
        this.call = call;
    }
    /**
     * Executes the callback.
     */
    @Override
    public void run() {
     // In mode 0 the style holds a color string; otherwise it holds "DEFAULT", "DARK" or another
     // style name.
     if (mode == 0) {
        try {
            // Locale.ROOT keeps upper-casing the same in every locale. An IllegalArgumentException
            // here rejects the call before the window changes.
            int color = WebColor.parseColor(style.toUpperCase(Locale.ROOT));

            final Window window = plugin.implementation.activity.getWindow();
            // The translucent flag is cleared and bar backgrounds are enabled so that the color
            // set below is drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            // Saved so that turning the overlay off restores this color.
            plugin.implementation.originalColor = color;
            call.resolve();
        } catch (IllegalArgumentException ignored) {
            call.reject("Invalid color provided. Must be a hex string (ex: #ff0000", null, null);
        }
        return;
     }
        // Calculate status bar appearance, based on the option and the saved default.
        String appearance = style.equals("DEFAULT") ? plugin.implementation.appearance : style;

        // "DEFAULT" uses the saved appearance. Any value other than "DARK", including unknown
        // styles, gives a light status bar, applied through the API 30, API 26 or legacy
        // implementation.
        final Window window = plugin.implementation.activity.getWindow();
        final View decor = window.getDecorView();

        // Update the status bar appearance.
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new InsetsController.Api30Impl(window)
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new InsetsController.Api26Impl(window, decor)
                : new InsetsController.LegacyImpl(window, decor))
                .setLightStatusBar(!appearance.equals("DARK"));
        call.resolve();
    }
}
