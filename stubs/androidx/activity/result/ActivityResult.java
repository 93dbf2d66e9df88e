package androidx.activity.result;

import android.content.Intent;

/** Replaces AndroidX Activity's ActivityResult: an activity's result code and data. */
public final class ActivityResult {
    /**
     * Public fields here; AndroidX exposes getResultCode and getData.
     */
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
