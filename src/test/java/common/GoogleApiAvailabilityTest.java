/*
 * Exercises GoogleApiAvailability against Robolectric's package manager and notification manager.
 * installGms() registers a Play services package with a chosen version and enabled flag. The first
 * test walks the availability codes from no package, through a pending install session, an old
 * version and a disabled package, to a usable one, then checks which resolution intent each code
 * gets. The second test shows the error notification and checks that a ConnectionManager action
 * cancels it once.
 */
package common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;

import api.connection.ActionRunnable;
import api.connection.ConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Availability with and without the Play services package, resolution intents, the notification cancelled once. */
@RunWith(RobolectricTestRunner.class)
public class GoogleApiAvailabilityTest {
    /**
     * Each call registers the same package name again, so successive calls change the version and
     * enabled state that checkAvailability sees.
     */
    public static void installGms(Application app, long version, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(version);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void availabilityFollowsTheInstalledPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoogleApiAvailability availability = GoogleApiAvailability.INSTANCE;
        // With no package at all the result is 1, and isGooglePlayServicesInstalled reports false.
        assertEquals(1, availability.checkAvailability(app));
        assertFalse(PlayServicesUtil.isGooglePlayServicesInstalled(app));
        // An open install session naming the package, while no package is installed, gives 18; the
        // session is abandoned before the installs that follow.
        PackageInstaller.SessionParams update = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        update.setAppPackageName("com.google.android.gms");
        int session = app.getPackageManager().getPackageInstaller().createSession(update);
        assertEquals(18, availability.checkAvailability(app));
        app.getPackageManager().getPackageInstaller().abandonSession(session);
        // One below ServiceVersion.CODE gives 2; at CODE but disabled gives 3 and does not count
        // as installed; at CODE and enabled gives 0.
        installGms(app, ServiceVersion.CODE - 1, true);
        assertEquals(2, availability.checkAvailability(app));
        installGms(app, ServiceVersion.CODE, false);
        assertEquals(3, availability.checkAvailability(app));
        assertFalse(PlayServicesUtil.isGooglePlayServicesInstalled(app));
        installGms(app, ServiceVersion.CODE, true);
        assertEquals(0, availability.checkAvailability(app));
        assertTrue(PlayServicesUtil.isGooglePlayServicesInstalled(app));

        // Code 1 resolves to a Play Store market intent, built even with a null context; code 3
        // resolves to a package: URI for Play services; code 8 resolves to no intent.
        Intent store = availability.getErrorResolutionIntent(null, 1, null);
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.google.android.gms", store.getDataString());
        assertEquals("package:com.google.android.gms", availability.getErrorResolutionIntent(app, 3, null).getDataString());
        assertNull(availability.getErrorResolutionIntent(app, 8, null));
    }

    @Test
    public void notificationShownThenCancelledOnce() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        GoogleApiAvailability availability = GoogleApiAvailability.INSTANCE;
        PendingIntent resolution = PendingIntent.getActivity(app, 0,
                availability.getErrorResolutionIntent(app, 1, null), platform.PendingIntentFlags.FLAG);
        availability.showErrorNotification(app, 1, resolution);
        // The notification is posted under id 10436 and carries the given PendingIntent itself.
        assertSame(resolution, shadowOf(manager).getNotification(10436).contentIntent);
        ConnectionManager connecting = new ConnectionManager(null, null, null, availability, null, null, app);
        // ActionRunnable with index 0, on a ConnectionManager holding this availability, cancels
        // the notification that availability showed.
        new ActionRunnable(connecting, 0).run();
        assertNull(shadowOf(manager).getNotification(10436));
        // A later connect leaves alone a notification that was not shown through showErrorNotification.
        manager.notify(10436, new android.app.Notification());
        new ActionRunnable(connecting, 0).run();
        assertNotNull(shadowOf(manager).getNotification(10436));
    }
}
