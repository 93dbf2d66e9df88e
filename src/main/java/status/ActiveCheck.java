/*
 * Declares one check that reports whether something is currently active.
 */
package status;

public interface ActiveCheck {
    boolean isActive();
}
