/*
 * Drives the activity's file chooser through three rounds and collects each answer the page would
 * receive in one list, so round n's result sits at index n. The first round grants the camera,
 * sees an image-capture intent started and returns a photo URI. The second opens the chooser
 * directly and cancels it. The third refuses one of two permissions. Permission results are fed to
 * onRequestPermissionsResult with request code 1, and activity results go back through
 * ShadowActivity.receiveResult.
 */
package app.filechooser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import app.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The page's file chooser asks for the camera, opens the chooser and hands the chosen file back. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

    /**
     * Minimal chooser parameters: single-file open mode, images only and capture enabled, the case
     * in which this test sees the camera permission requested.
     */
    static class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return true; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
    }

    @Test
    public void choosesAFile() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        List<Uri[]> answers = new ArrayList<>();
        String[] camera = {Manifest.permission.CAMERA};
        int granted = PackageManager.PERMISSION_GRANTED;

        // Camera granted: the camera opens; its result goes back to the page.
        activity.fileChooser.onShowFileChooser(activity.bridge.webView, answers::add, new Params());
        assertArrayEquals(camera, shadow.getLastRequestedPermission().requestedPermissions);
        // Request code 1 with the camera granted lets the chooser go on to start the capture
        // intent checked next.
        activity.onRequestPermissionsResult(1, camera, new int[]{granted});
        Intent opened = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, opened.getAction());
        Uri photo = Uri.parse("content://media/photo/1");
        // receiveResult matches the started intent, so the result reaches the callback registered
        // for that launch; its data URI becomes the one-element answer.
        shadow.receiveResult(opened, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        // Cancelled chooser: the page gets null.
        activity.fileChooser.showFileChooser(answers::add, new Params(), false);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(1));

        // Any permission refused: no chooser, a warning, and the page gets null.
        activity.fileChooser.onShowFileChooser(activity.bridge.webView, answers::add, new Params());
        // Empties the queue of started-for-result activities, so the null check after the refusal
        // sees only what the refusal itself would start.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the permission requests
        }
        // Results are given per permission: CAMERA granted, "other" at -1 (PERMISSION_DENIED); one
        // refusal among them is enough to skip the chooser.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA, "other"}, new int[]{granted, -1});
        assertNull(shadow.getNextStartedActivityForResult());
        assertNull(answers.get(2));
        // The warning must be the first entry logged under the Capacitor/FileChooser tag in this
        // test.
        assertEquals("Camera permission not granted", ShadowLog.getLogsForTag("Capacitor/FileChooser").get(0).msg);
    }
}
