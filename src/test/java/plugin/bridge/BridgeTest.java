/*
 * Robolectric tests that start MainActivity and check what its bridge sends to the web layer: the
 * generated JavaScript plugin headers, and keyboard and network events. An event reaches a
 * PluginCall registered through listen() and can also appear as evaluated JavaScript. The tests
 * take the bridge's plugins by position: StatusBar at 0 (as the expected header shows), keyboard
 * at 1 and network at 2. Each test gets its own activity from the @Before method.
 */
package plugin.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowInsets;
import android.webkit.WebView;

import app.MainActivity;
import app.filechooser.PluginHandle;
import app.filechooser.PluginMethodHandle;

import com.capacitorjs.plugins.keyboard.KeyboardPlugin;
import com.capacitorjs.plugins.network.NetworkPlugin;

import filechooser.PluginCall;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shape.Logger;

/** Plugin headers, keyboard events, network status: the plugins' events reach the web layer. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Replaced before each test, so no listener or bridge state carries over between tests.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setupActivity runs the activity through create, start and resume, so the bridge, its web
        // view and its plugins exist before any test body runs.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Registers a call that carries only the event name under "eventName"; the tests then read the
     * call's result for the data of the last event delivered to it.
     */
    private static PluginCall listen(Plugin plugin, String event) throws Exception {
        PluginCall call = new PluginCall();
        call.data.put("eventName", event);
        plugin.addListener(call);
        return call;
    }

    private String lastJs() {
        // Idles the main looper first, so any script evaluation posted to the main thread has run
        // before the shadow's last evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.bridge.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pluginHeaders() {
        // A TreeMap keeps keys "a" then "b", so the Camera methods appear as pick then stop in the
        // JSON asserted at the end.
        Map<String, PluginMethodHandle> methods = new TreeMap<>();
        // The second argument is the return type: "callback" gives a nativeCallback stub that
        // takes _callback, while "none" gives one without _callback and no rtype in the JSON.
        methods.put("a", new PluginMethodHandle("pick", "callback"));
        methods.put("b", new PluginMethodHandle("stop", "none"));
        String js = Logger.generatePluginHeaders(Arrays.asList(
                Bridge.handle(activity.bridge.plugins.get(0)), new PluginHandle("Camera", methods)));
        // Every plugin object gets an addListener that forwards to w.Capacitor.addListener under
        // the plugin's name.
        assertTrue(js.contains("var t = (p['StatusBar'] = {});\nt.addListener = function(eventName, callback) {\n"
                + "  return w.Capacitor.addListener('StatusBar', eventName, callback);\n}"));
        assertTrue(js.contains("t['setStyle'] = function(_options) {\nreturn w.Capacitor.nativePromise('StatusBar', 'setStyle', _options)\n}"));
        assertTrue(js.contains("t['pick'] = function(_options, _callback) {\nreturn w.Capacitor.nativeCallback('Camera', 'pick', _options, _callback)\n}"));
        assertTrue(js.contains("t['stop'] = function(_options) {\nreturn w.Capacitor.nativeCallback('Camera', 'stop', _options)\n}"));
        // The header list closes the script: StatusBar's methods carry rtype "promise", pick
        // carries "callback", and stop has no rtype at all.
        assertTrue(js.endsWith("window.Capacitor.PluginHeaders = [{\"name\":\"StatusBar\",\"methods\":[{\"name\":\"addListener\",\"rtype\":\"promise\"},"
                + "{\"name\":\"setBackgroundColor\",\"rtype\":\"promise\"},{\"name\":\"setOverlaysWebView\",\"rtype\":\"promise\"},"
                + "{\"name\":\"setStyle\",\"rtype\":\"promise\"}]},{\"name\":\"Camera\",\"methods\":[{\"name\":\"pick\",\"rtype\":\"callback\"},"
                + "{\"name\":\"stop\"}]}];"));
    }

    @Test
    public void keyboardEvents() throws Exception {
        KeyboardPlugin plugin = (KeyboardPlugin) activity.bridge.plugins.get(1);
        PluginCall willShow = listen(plugin, "keyboardWillShow");
        PluginCall didHide = listen(plugin, "keyboardDidHide");
        // ime() is the bit mask for the input-method inset type that the builder calls below use.
        int ime = WindowInsets.Type.ime();
        // A bottom IME inset of 300 marked visible stands for the keyboard opening; the willShow
        // listener then gets keyboardHeight 300.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(ime, Insets.of(0, 0, 0, 300)).setVisible(ime, true).build());
        assertEquals("{\"keyboardHeight\":300}", willShow.result.toString());
        // The opening also triggers a window-level keyboardDidShow event with the same height,
        // evaluated as JavaScript.
        assertEquals("window.Capacitor.triggerEvent(\"keyboardDidShow\", \"window\", { 'keyboardHeight': 300 })", lastJs());

        // IME not visible and no inset stands for the keyboard closing; the didHide listener gets
        // an empty object.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder().setVisible(ime, false).build());
        assertEquals("{}", didHide.result.toString());
        assertEquals("window.Capacitor.triggerEvent(\"keyboardDidHide\", \"window\")", lastJs());

        PluginCall other = listen(plugin, "keyboardOther");
        // Feeds an unknown event name straight to the keyboard's listener: no listener result and
        // no new script are expected, so the last script is still keyboardDidHide.
        plugin.keyboard.listener.onKeyboardEvent("keyboardOther", 5);
        assertNull(other.result);
        assertEquals("window.Capacitor.triggerEvent(\"keyboardDidHide\", \"window\")", lastJs());
    }

    @Test
    public void networkStatus() throws Exception {
        NetworkPlugin plugin = (NetworkPlugin) activity.bridge.plugins.get(2);
        PluginCall call = listen(plugin, "networkStatusChange");
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        // Takes the first callback the shadow ConnectivityManager holds; the plugin must have
        // registered it when the activity started.
        ConnectivityManager.NetworkCallback callback = shadowOf(manager).getNetworkCallbacks().iterator().next();
        // Losing the active network should report connected false and type "none".
        callback.onLost(manager.getActiveNetwork());
        assertEquals("{\"connected\":false,\"connectionType\":\"none\"}", call.result.toString());
        // Builds Wi-Fi capabilities with internet access and sets them on the shadow manager too,
        // so queries for the active network match the callback argument; the status then becomes
        // connected over "wifi".
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        callback.onCapabilitiesChanged(manager.getActiveNetwork(), wifi);
        assertEquals("{\"connected\":true,\"connectionType\":\"wifi\"}", call.result.toString());
    }
}
