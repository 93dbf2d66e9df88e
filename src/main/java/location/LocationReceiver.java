package location;

import android.location.Location;

/** Receives a location, or the reason there is none. */
public interface LocationReceiver {
    void onLocation(Location location);

    /**
     * Called instead of onLocation when no location can be given.
     */
    void onError(String message);
}
