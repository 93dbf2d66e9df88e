package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Replaces the Play services GoogleApiActivity: the activity that launches an error resolution. */
public class GoogleApiActivity extends Activity {
    /** Builds the intent that starts this activity for a resolution. */
    public static Intent createResolutionIntent(Context context, PendingIntent resolution, int failingClientId, boolean notifyManager) {
        Intent intent = new Intent(context, GoogleApiActivity.class);
        intent.putExtra("pending_intent", resolution);
        intent.putExtra("failing_client_id", failingClientId);
        intent.putExtra("notify_manager", notifyManager);
        return intent;
    }
}
