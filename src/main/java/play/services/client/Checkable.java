/*
 * A single-method interface reporting whether something is checked.
 */
package play.services.client;

public interface Checkable {
    boolean isChecked();
}
