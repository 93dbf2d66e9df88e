/*
 * Builds JSON for the web layer through chainable typed puts. JSONObject's checked JSONException
 * becomes an unchecked IllegalArgumentException.
 */
package core;

import org.json.JSONException;
import org.json.JSONObject;

/** Data for the web layer: a JSON object whose puts don't throw. */
public class JsData extends JSONObject {

    public JsData putInt(String key, int value) {
        return putValue(key, value);
    }

    public JsData putBoolean(String key, boolean value) {
        return putValue(key, value);
    }

    public JsData putString(String key, String value) {
        return putValue(key, value);
    }

    private JsData putValue(String key, Object value) {
        try {
            // A null value removes the key instead of storing it, so putString with null leaves no
            // entry.
            put(key, value);
        } catch (JSONException e) {
            // Wrapping keeps the chained put methods free of throws clauses. For example, a null
            // key fails here as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
