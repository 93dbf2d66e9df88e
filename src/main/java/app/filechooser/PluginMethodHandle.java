package app.filechooser;

// A plugin method: its name and how it returns ("promise", "callback" or "none").
public class PluginMethodHandle {
    public String name;
    /**
     * Stored as given; the constructor does not check it against the three values.
     */
    public String returnType;

    public PluginMethodHandle(String name, String returnType) {
        this.name = name;
        this.returnType = returnType;
    }
}
