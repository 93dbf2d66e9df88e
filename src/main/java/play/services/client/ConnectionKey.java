/*
 * Identifies one service binding, so the supervisor can share bindings. Two keys are equal only
 * when action, package, flags and the dynamic lookup flag all match, and hashCode mixes the same
 * four fields, so keys work in hash maps.
 */
package play.services.client;

import android.content.Intent;

import java.util.Objects;

/** Which service a binding is for: start action, package, bind flags and dynamic lookup; a value. */
public final class ConnectionKey {
    public final String action;
    public final String packageName;
    public final int flags;
    public final boolean dynamicLookup;

    public ConnectionKey(String action, String packageName, int flags, boolean dynamicLookup) {
        // A null or empty action or package throws IllegalArgumentException here, at construction.
        this.action = Preconditions.checkNotEmpty(action);
        this.packageName = Preconditions.checkNotEmpty(packageName);
        this.flags = flags;
        this.dynamicLookup = dynamicLookup;
    }

    public Intent getStartServiceIntent() {
        // Setting the package limits resolution of the action to that one package's service.
        return new Intent(action).setPackage(packageName);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionKey)) return false;
        ConnectionKey other = (ConnectionKey) o;
        return action.equals(other.action) && packageName.equals(other.packageName) && flags == other.flags
                && dynamicLookup == other.dynamicLookup;
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, packageName, flags, dynamicLookup);
    }

    @Override
    public String toString() {
        // Only the action is printed, so keys that differ in package or flags print the same text.
        return action;
    }
}
