package androidx.activity.result;

import android.content.Intent;

/** Replaces AndroidX Activity's ActivityResult: an activity's result code (b) and data (a). */
public final class ActivityResult {
    public final int b;
    public final Intent a;

    public ActivityResult(int resultCode, Intent data) {
        this.b = resultCode;
        this.a = data;
    }
}
