package org.apache.cordova.engine;

import android.webkit.WebView;

import org.apache.cordova.PluginManager;

/** Replaces Cordova's SystemWebViewEngine: its web view and its plugin manager (none until set). */
public class SystemWebViewEngine {
    public PluginManager pluginManager;
    public final WebView webView;

    public SystemWebViewEngine(WebView webView) {
        this.webView = webView;
    }
}
