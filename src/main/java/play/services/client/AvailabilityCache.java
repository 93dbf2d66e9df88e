package play.services.client;

import android.content.Context;
import android.util.SparseIntArray;

import common.GoogleApiAvailability;

/** Play services availability per minimum APK version, checked once and then reused. */
public final class AvailabilityCache {
    public final SparseIntArray cache = new SparseIntArray();
    public final GoogleApiAvailability availability;

    public AvailabilityCache(GoogleApiAvailability availability) {
        this.availability = Preconditions.checkNotNull(availability);
    }

    public int getAvailability(Context context, int minApkVersion) {
        synchronized (cache) {
            int result = cache.get(minApkVersion, -1);
            if (result == -1) {
                result = availability.checkAvailability(context, minApkVersion);
                cache.put(minApkVersion, result);
            }
            return result;
        }
    }
}
