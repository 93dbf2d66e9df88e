package filechooser;

/** A call from the web layer to a plugin method; it ends resolved or rejected with a message. */
public class PluginCall {
    public boolean resolved;
    public String errorMessage;

    public void resolve() {
        resolved = true;
    }

    public void reject(String message, String code, Exception exception) {
        errorMessage = message;
    }
}
