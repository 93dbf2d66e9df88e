package play.services.client;

import android.util.SparseIntArray;

import common.GoogleApiAvailability;

/** Play services availability per minimum APK version, checked once and then reused. */
public final class AvailabilityCache {
    public final SparseIntArray cache = new SparseIntArray();
    public final GoogleApiAvailability availability;

    public AvailabilityCache(GoogleApiAvailability availability) {
        // A null availability throws here, at construction, not at first lookup.
        this.availability = Preconditions.checkNotNull(availability);
    }
}
