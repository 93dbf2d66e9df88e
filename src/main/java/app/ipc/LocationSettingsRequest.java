package app.ipc;

import safeparcel.AbstractSafeParcelable;

/** The argument of the location-settings request (transaction 75). */
public abstract class LocationSettingsRequest extends AbstractSafeParcelable {
}
