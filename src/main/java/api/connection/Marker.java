/*
 * Empty marker type; SignInCoordinator casts its Marker field to ApiClientCallbacks before use.
 */
package api.connection;

public interface Marker {}
