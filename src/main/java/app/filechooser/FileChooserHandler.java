/*
 * Serves the web view's file inputs. When a capture is requested without the camera permission, it
 * stores a permission listener and asks for the permission with request code 1; otherwise it opens
 * the camera or the page's picker intent with request code 2. The activity passes the results back
 * through permissionCallback and activityCallback, which reach the stored listeners that complete
 * the request.
 */
package app.filechooser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import plugin.bridge.KeyboardListener;
import plugin.bridge.PluginCallbacks;

/**
 * The web view's file chooser: asks for the camera first when the page wants a capture, opens the
 * picker or the camera, and hands the chosen file back to the page.
 */
public class FileChooserHandler extends WebChromeClient {
    public interface PermissionCallback {
        void onPermissionResult(Boolean granted);
    }

    public interface Listener {
        void onFileChooserResult(ActivityResult result);
    }

    public final Activity activity;
    public PermissionCallback permissionListener;
    public Listener activityListener;
    // The activity hands its permission results and activity results to these.
    public final ActivityResultCallback permissionCallback = new KeyboardListener(this, 0);
    public final ActivityResultCallback activityCallback = new PluginCallbacks(this, 0);

    public FileChooserHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        boolean capture = fileChooserParams.isCaptureEnabled();
        // Permission is asked only for a capture; a plain picker opens at once even without the
        // camera permission.
        if (capture && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Keeps the page's callback and params so the chooser can still be opened once the
            // permission answer arrives.
            permissionListener = new FileChooserPermissionCallback(this, filePathCallback, fileChooserParams, capture);
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            showFileChooser(filePathCallback, fileChooserParams, capture);
        }
        // Returning true tells the web view that this handler takes over the chooser and will
        // answer filePathCallback itself.
        return true;
    }

    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams,
                                boolean capture) {
        // Replaced on every call, so only the latest request's callback gets the next activity
        // result.
        activityListener = new PluginCallbacks(filePathCallback, 0);
        activity.startActivityForResult(capture ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : fileChooserParams.createIntent(), 2);
    }
}
