package app.statusbar;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import callbacks.ResultCallback;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;
import com.smartlook.cf;

import filechooser.PluginCall;

import java.util.concurrent.CountDownLatch;

// Runs a queued action on the UI thread: a status bar overlay update or a web view task.
public final class SystemBarTask implements Runnable {

    // The plugin on which the method is being run, or the web view.
    public final Object target;
    // The overlay flag, or the latch handed to the web view task.
    public final Object extra;
    // The callback of the action.
    public final Object callback;
    // Which action to run: 0 updates the overlay, anything else runs the web view task.
    public final int mode;

    /**
     * Creates a queued action.
     *
     * @param target The plugin or the web view.
     * @param extra The overlay flag or the latch.
     * @param callback The callback of the action.
     * @param mode Which action to run.
     */
    public SystemBarTask(Object target, Object extra, Object callback, int mode) {
    	this.mode = mode;
    	this.target = target;
    	this.extra = extra;
    	this.callback = callback;
    }
    /**
     * Executes the callback.
     */
    @Override
    public void run() {
     // Mode 0 expects a StatusBarPlugin, a Boolean and a PluginCall; other modes expect a WebView,
     // a CountDownLatch and a ResultCallback. A wrong type throws ClassCastException.
     if (mode == 0) {
      StatusBarPlugin plugin = (StatusBarPlugin) target;
      // Unboxed by the if below, so a null flag throws NullPointerException.
      Boolean overlay = (Boolean) extra;
      PluginCall callback2 = (PluginCall) callback;
          // Update the status bar overlay state.
          StatusBarState state = plugin.implementation;
          final View decor = state.activity.getWindow().getDecorView();
          // The current flags are read first, so only the two layout flags change and other flags
          // are kept.
          int flags = decor.getSystemUiVisibility();
          if (overlay) {
              flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
              flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
              decor.setSystemUiVisibility(flags);
              // The color is saved before going transparent. Enabling the overlay twice saves
              // Color.TRANSPARENT as the color to restore.
              state.originalColor = state.activity.getWindow().getStatusBarColor();
              state.activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
          } else {
              flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
              flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
              decor.setSystemUiVisibility(flags);
              // Restores the color saved when the overlay was enabled, or one set later by the
              // color action.
              state.activity.getWindow().setStatusBarColor(state.originalColor);
          }

          callback2.resolve();
      return;
     }
     WebView webView = (WebView) target;
     CountDownLatch latch = (CountDownLatch) extra;
     ResultCallback resultCallback = (ResultCallback) callback;
       cf.c(webView, latch, resultCallback);
    }
}
