/*
 * Wraps the private SharedPreferences file where sign-in data is stored under keys built as
 * prefix:id. Each getInstance call creates a new wrapper over that file.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored sign-in account keys, kept in the app's SharedPreferences file "com.google.android.gms.signin".
 */
public final class SignInPreferences {
    public static final String FILE = "com.google.android.gms.signin";
    public final SharedPreferences preferences;

    private SignInPreferences(Context context) {
        this.preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SignInPreferences getInstance(Context context) {
        return new SignInPreferences(context);
    }

    public static String buildKey(String prefix, String id) {
        // Example: prefix "x" and id "42" give the key "x:42".
        return prefix + ":" + id;
    }

    public final String get(String key) {
        // Returns null when the key is absent.
        return this.preferences.getString(key, null);
    }

    public final void remove(String key) {
        // apply writes asynchronously: the removal is visible in this process at once but may
        // reach disk later.
        this.preferences.edit().remove(key).apply();
    }
}
