/*
 * WebView client that hands every resource request to an AssetLoader bound to host "localhost" and
 * asks the Bridge to inject plugin headers each time a page starts loading.
 */
package webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.valsalix.WebViewRequestHandler;

import assets.AssetLoader;

import org.apache.cordova.engine.SystemWebViewEngine;

import plugin.bridge.Bridge;

/** The web view's client: serves the app's origin from assets www/ and injects the plugin headers into each page. */
public class WebViewPluginHost extends WebViewClient {
    public final SystemWebViewEngine engine;
    public final Bridge bridge;
    public final AssetLoader assetLoader;

    public WebViewPluginHost(SystemWebViewEngine engine, Bridge bridge) {
        this.engine = engine;
        this.bridge = bridge;
        this.assetLoader = new AssetLoader("localhost", new WebViewRequestHandler(this, engine, 0));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Whatever AssetLoader returns is passed straight back; a null response lets the WebView
        // fetch the URL itself.
        return assetLoader.shouldInterceptRequest(Uri.parse(url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs for every page start, so each new document gets the headers injected again.
        bridge.injectPluginHeaders();
    }
}
