package plugin.bridge;

import core.JsData;

import filechooser.PluginCall;

import java.util.ArrayList;
import java.util.List;

/** Base of the app's plugins: the bridge they run on and the web layer's listeners of their events. */
public class Plugin {
    public Bridge bridge;
    /**
     * Calls stay listed after being resolved, so each later matching event resolves them again.
     */
    public final List<PluginCall> listeners = new ArrayList<>();

    /** Called once the plugin is registered with the bridge. */
    public void load() {
    }

    /** A web listener: the call's "eventName" option names the event, each event resolves the call. */
    public void addListener(PluginCall call) {
        listeners.add(call);
    }

    public void notifyListeners(String eventName, JsData data, boolean retainUntilConsumed) {
        for (PluginCall call : listeners) {
            // A call with no eventName simply does not match, but a null eventName argument
            // throws.
            if (eventName.equals(call.getString("eventName"))) {
                call.resolve(data);
            }
        }
    }
}
