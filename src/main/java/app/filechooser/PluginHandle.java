package app.filechooser;

import java.util.Map;

// A loaded plugin: its id and its methods.
public class PluginHandle {
    public String id;
    /**
     * The key type is left open; only the values are typed as method handles.
     */
    public Map<?, PluginMethodHandle> methods;

    public PluginHandle(String id, Map<?, PluginMethodHandle> methods) {
        this.id = id;
        this.methods = methods;
    }
}
