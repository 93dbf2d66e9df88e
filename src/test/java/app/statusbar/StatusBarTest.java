/*
 * Checks, under Robolectric, that the status bar plugin's colour, style and overlay calls change
 * the real activity window and settle each PluginCall. start() builds MainActivity and takes the
 * first plugin from its bridge, along with its window. call() packs one named argument into a
 * fresh call, and light() reads the light-status-bar bit from the window's insets controller. The
 * colour assertions drain the main looper before they read the window.
 */
package app.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import app.MainActivity;

import com.capacitorjs.plugins.statusbar.StatusBarPlugin;

import filechooser.PluginCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The status bar plugin's calls run StatusBarTask / SystemBarTask on the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
    private StatusBarPlugin plugin;
    private Window window;

    @Before
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The cast assumes the status bar plugin is first in the bridge's plugin list; any other
        // plugin in that slot makes setup fail with ClassCastException.
        plugin = (StatusBarPlugin) activity.bridge.plugins.get(0);
        window = activity.getWindow();
    }

    private static PluginCall call(String name, Object value) throws Exception {
        PluginCall call = new PluginCall();
        call.data.put(name, value);
        return call;
    }

    /**
     * True when the light-status-bar appearance bit is set, which gives dark icons; all other
     * appearance bits are masked away.
     */
    private boolean light() {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        return (window.getInsetsController().getSystemBarsAppearance() & flag) != 0;
    }

    @Test
    public void setsColour() throws Exception {
        // The translucent flag is set first so that the later assertion can show that setting a
        // colour clears it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        PluginCall red = call("color", "#ff0000");
        plugin.setBackgroundColor(red);
        // Without draining the main looper, the posted colour change would not yet be on the
        // window.
        shadowOf(Looper.getMainLooper()).idle();
        // #ff0000 carries no alpha, so the window gets full alpha: 0xFFFF0000.
        assertEquals(0xFFFF0000, window.getStatusBarColor());
        assertEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertTrue(red.resolved);

        // A string that does not parse is rejected on the call, and the earlier red stays in
        // place.
        PluginCall bad = call("color", "not-a-colour");
        plugin.setBackgroundColor(bad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid color provided. Must be a hex string (ex: #ff0000", bad.errorMessage);
        assertFalse(bad.resolved);
        assertEquals(0xFFFF0000, window.getStatusBarColor());
    }

    @Test
    public void setsStyle() throws Exception {
        // The implementation starts in DARK appearance before any setStyle call.
        assertEquals("DARK", plugin.implementation.appearance);
        plugin.setStyle(call("style", "LIGHT"));
        assertTrue(light());
        // DEFAULT clears the bit that LIGHT set, and so does DARK below, which is checked again
        // after LIGHT is set once more.
        PluginCall call = call("style", "DEFAULT");
        plugin.setStyle(call);
        assertFalse(light());
        assertTrue(call.resolved);
        plugin.setStyle(call("style", "LIGHT"));
        plugin.setStyle(call("style", "DARK"));
        assertFalse(light());
    }

    @Test
    public void overlaysWebView() throws Exception {
        View decor = window.getDecorView();
        // Both layout flags must be set together while overlaying, and both must be cleared
        // afterwards.
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Blue is the colour the plugin should remember and later put back.
        window.setStatusBarColor(Color.BLUE);
        PluginCall on = call("overlay", true);
        plugin.setOverlaysWebView(on);
        assertEquals(layout, decor.getSystemUiVisibility() & layout);
        assertEquals(Color.BLUE, plugin.implementation.originalColor);
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertTrue(on.resolved);

        // Turning overlay off restores the remembered blue and drops both layout flags.
        plugin.setOverlaysWebView(call("overlay", false));
        assertEquals(0, decor.getSystemUiVisibility() & layout);
        assertEquals(Color.BLUE, window.getStatusBarColor());
    }
}
