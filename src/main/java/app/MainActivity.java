/*
 * Builds the app's single screen: a JavaScript-enabled web view joined to the plugin bridge with
 * the status bar, keyboard and network plugins registered. Page loads pass through a client that
 * wraps a Cordova engine and the bridge, and file picking goes to FileChooserHandler. The activity
 * forwards every permission result and activity result to that handler's callbacks, whatever the
 * request code.
 */
package app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;

import app.filechooser.FileChooserHandler;

import com.capacitorjs.plugins.keyboard.KeyboardPlugin;
import com.capacitorjs.plugins.network.NetworkPlugin;
import com.capacitorjs.plugins.statusbar.StatusBarPlugin;

import compat.CompatActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebViewEngine;

import plugin.bridge.Bridge;

import webview.WebViewPluginHost;

/** The app's start: a web view showing assets www/ through the bridge, with the app's plugins. */
public class MainActivity extends CompatActivity {
    public Bridge bridge;
    public FileChooserHandler fileChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The page talks to the bridge and plugins through scripts, so JavaScript must be on
        // before loading.
        webView.getSettings().setJavaScriptEnabled(true);
        bridge = new Bridge(this, webView);
        bridge.registerPlugin(new StatusBarPlugin());
        bridge.registerPlugin(new KeyboardPlugin());
        bridge.registerPlugin(new NetworkPlugin());
        // Set after the plugins are registered, so requests reaching the bridge see all three
        // plugins.
        webView.setWebViewClient(new WebViewPluginHost(new SystemWebViewEngine(webView), bridge));
        fileChooser = new FileChooserHandler(this);
        webView.setWebChromeClient(fileChooser);
        setContentView(webView);
        webView.loadUrl("https://localhost/");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Pairs each permission with whether its result equals PERMISSION_GRANTED, reading both
        // arrays by the same index, so grantResults must be at least as long as permissions.
        Map<String, Boolean> granted = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            granted.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        // fileChooser is set in onCreate, which must run before this callback can arrive.
        fileChooser.permissionCallback.onActivityResult(granted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        fileChooser.activityCallback.onActivityResult(new ActivityResult(resultCode, data));
    }
}
