package app.ipc;

import safeparcel.AbstractSafeParcelable;

/** The argument of the last-location request (transaction 59). */
public abstract class LastLocationRequest extends AbstractSafeParcelable {
}
