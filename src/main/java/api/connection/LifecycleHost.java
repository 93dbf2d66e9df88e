package api.connection;

/**
 * Marks a fragment that hosts lifecycle callbacks for an activity.
 */
public interface LifecycleHost {
}
