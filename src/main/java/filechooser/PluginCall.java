package filechooser;

import org.json.JSONObject;

/** A call from the web layer to a plugin method; it ends resolved or rejected with a message. */
public class PluginCall {
    public boolean resolved;
    public String errorMessage;
    // The options the web layer passed, and the data the call was last resolved with.
    public final JSONObject data = new JSONObject();
    public JSONObject result;

    public String getString(String name) {
        // A missing key gives null, not an empty string.
        return data.optString(name, null);
    }

    public boolean getBoolean(String name) {
        // Missing keys, and values that are neither booleans nor "true"/"false" strings, read as
        // false.
        return data.optBoolean(name);
    }

    public void resolve() {
        resolved = true;
    }

    public void resolve(JSONObject value) {
        result = value;
        resolve();
    }

    public void reject(String message, String code, Exception exception) {
        errorMessage = message;
    }
}
