package common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import api.connection.GooglePlayServicesUpdatedReceiver;
import api.connection.WeakClientReference;

/**
 * Tells whether Google Play services can be used on this device and offers the ways to fix it when
 * it cannot: a resolution intent, the availability notification and a retry on package updates.
 */
public class GoogleApiAvailability {
    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    public static final Object LOCK = new Object();
    /** The id of the availability notification (cancelled by the client once it connects). */
    public static final int NOTIFICATION_ID = 10436;
    public static final String NOTIFICATION_CHANNEL = "com.google.android.gms.availability";

    /** 0 when usable; 1 missing, 18 being installed, 2 older than {@link ServiceVersion#CODE}, 3 disabled. */
    public int checkAvailability(Context context) {
        return checkAvailability(context, ServiceVersion.CODE);
    }

    public int checkAvailability(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            // Flags 0 are enough: only the package's presence, version and enabled state are read.
            info = context.getPackageManager().getPackageInfo(PlayServicesUtil.GMS_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package with an install session in progress reports 18 instead of 1.
            for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (PlayServicesUtil.GMS_PACKAGE.equals(session.getAppPackageName())) {
                    return 18;
                }
            }
            return 1;
        }
        // A disabled package reports 3 even when its version is also too old.
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        // getLongVersionCode needs API 28; a version equal to minApkVersion counts as usable.
        return info.getLongVersionCode() < minApkVersion ? 2 : 0;
    }

    /** The Play Store page for codes 1 and 2, the app settings for 3, else null; context may be null. */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        switch (errorCode) {
            case 1:
            case 2:
                // Opens the package's store listing; pcampaignid is added only when a tracking
                // source is given.
                Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", PlayServicesUtil.GMS_PACKAGE);
                if (trackingSource != null) {
                    uri.appendQueryParameter("pcampaignid", trackingSource);
                }
                // setPackage limits the intent to the Play Store app;
                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes it from the task when the task is
                // reset.
                return new Intent(Intent.ACTION_VIEW, uri.build()).setPackage("com.android.vending")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            case 3:
                // context is not read on any path, so null is accepted.
                return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", PlayServicesUtil.GMS_PACKAGE, null));
            default:
                return null;
        }
    }

    /** Posts the availability notification, which opens the given resolution when tapped. */
    public void showErrorNotification(Context context, int errorCode, PendingIntent resolution) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service the method returns quietly and posts nothing.
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // From Android 8 a channel is required; creating an existing channel again only updates
        // its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Google Play services")
                .setContentText("Google Play services is not usable: " + ConnectionResult.errorCodeToString(errorCode))
                .setContentIntent(resolution)
                .setAutoCancel(true)
                .build();
        // The fixed id makes a new post replace the previous one instead of adding another.
        manager.notify(NOTIFICATION_ID, notification);
        // The next successful connect cancels it again, once.
        PlayServicesUtil.notificationCancelled.set(false);
    }

    /**
     * Watches for Google Play services being installed or updated and then resumes the client once.
     * Returns null (after resuming at once) when the package is already usable.
     */
    public GooglePlayServicesUpdatedReceiver registerCallbackOnUpdate(Context context, WeakClientReference callback) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would
        // match none of them.
        filter.addDataScheme("package");
        GooglePlayServicesUpdatedReceiver task = new GooglePlayServicesUpdatedReceiver(callback);
        // From Android 13 the registration states whether other apps may send to the receiver;
        // here they may.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(task, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(task, filter);
        }
        task.context = context;
        // Checked after registering, so an install that finishes in between is still seen by
        // either the check or the receiver.
        if (checkAvailability(context) == 0) {
            // Already usable: resume at once, drop the receiver and return null, so the caller has
            // nothing to unregister.
            callback.onPlayServicesUpdated();
            task.unregister();
            return null;
        }
        return task;
    }
}
