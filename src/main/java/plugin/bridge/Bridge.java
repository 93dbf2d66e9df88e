/*
 * Connects a WebView to native plugin objects. registerPlugin links each plugin back to this
 * bridge, stores it and then calls its load hook. injectPluginHeaders turns every registered
 * plugin into a handle by reflection and sends generated script to the page, while triggerJSEvent
 * builds a call to window.Capacitor.triggerEvent. All script goes through eval, which posts to the
 * main looper so evaluateJavascript runs on the UI thread whatever thread the caller is on.
 */
package plugin.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.filechooser.PluginHandle;
import app.filechooser.PluginMethodHandle;

import compat.CompatActivity;

import core.WebCallbacks;

import filechooser.PluginCall;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

import shape.Logger;

/** Joins the web view and the plugins: registers them, runs JavaScript, fires web events. */
public final class Bridge {
    public final CompatActivity activity;
    public final WebView webView;
    public final List<Plugin> plugins = new ArrayList<>();

    public Bridge(CompatActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void registerPlugin(Plugin plugin) {
        // The bridge field is set before load runs, so load can already use the bridge.
        plugin.bridge = this;
        plugins.add(plugin);
        plugin.load();
    }

    /** A plugin's handle for the web layer: its name and its methods that take a call, as promises. */
    public static PluginHandle handle(Plugin plugin) {
        Map<String, PluginMethodHandle> methods = new TreeMap<>();
        for (Method method : plugin.getClass().getMethods()) {
            // Only public methods (getMethods includes inherited ones) taking exactly one
            // PluginCall are exposed, so the base addListener is listed for every plugin. The
            // TreeMap keeps the handles sorted by method name.
            if (method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == PluginCall.class) {
                methods.put(method.getName(), new PluginMethodHandle(method.getName(), "promise"));
            }
        }
        // Every occurrence of "Plugin" is removed from the simple class name, so CameraPlugin
        // becomes Camera.
        return new PluginHandle(plugin.getClass().getSimpleName().replace("Plugin", ""), methods);
    }

    /** Defines the registered plugins in the page's window.Capacitor. */
    public void injectPluginHeaders() {
        List<PluginHandle> handles = new ArrayList<>();
        for (Plugin plugin : plugins) {
            handles.add(handle(plugin));
        }
        eval(Logger.generatePluginHeaders(handles), WebCallbacks.INSTANCE);
    }

    public void triggerJSEvent(String eventName, String target) {
        // eventName and target are inserted verbatim between double quotes, so the script parses
        // only if neither contains a double quote or backslash.
        eval("window.Capacitor.triggerEvent(\"" + eventName + "\", \"" + target + "\")", WebCallbacks.INSTANCE);
    }

    public void eval(String js, ValueCallback<String> callback) {
        // Each call posts to a new main-looper Handler. The script runs after this method returns,
        // and the callback receives its result.
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, callback));
    }
}
