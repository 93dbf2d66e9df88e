package location;

import safeparcel.AbstractSafeParcelable;

/** The argument of the cancellable location-updates request (transaction 87). */
public abstract class LocationRequestInternal extends AbstractSafeParcelable {
}
