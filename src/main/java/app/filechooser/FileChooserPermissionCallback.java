/*
 * Carries a WebView file request across a camera permission prompt, then reopens the chooser with
 * the saved arguments when access is granted, or ends the request with no files when it is
 * refused.
 */
package app.filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import shape.Logger;

/**
 * Callback invoked when camera permission request completes
 */
public final class FileChooserPermissionCallback implements FileChooserHandler.PermissionCallback {
    /**
     * The request's arguments are kept unchanged until the permission result arrives.
     */
    public final FileChooserHandler chooser;
    public final ValueCallback<Uri[]> filePathCallback;
    public final WebChromeClient.FileChooserParams fileChooserParams;
    public final boolean captureEnabled;

    public FileChooserPermissionCallback(FileChooserHandler chooser,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams,
                                         boolean captureEnabled) {
        this.chooser = chooser;
        this.filePathCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;
        this.captureEnabled = captureEnabled;
    }

    @Override
    public final void onPermissionResult(Boolean granted) {
        if (granted) {
            // Replays the original request with the same capture flag.
            chooser.showFileChooser(filePathCallback, fileChooserParams, captureEnabled);
        } else {
            Logger.logWarn(Logger.getLogTag("FileChooser"), "Camera permission not granted");
            // Null completes the pending WebView request with no selection, so the page is not
            // left waiting.
            filePathCallback.onReceiveValue(null);
        }
    }
}
