package org.apache.cordova.engine;

import android.webkit.WebView;

import org.apache.cordova.c_2;

/** Replaces Cordova's SystemWebViewEngine: its web view (a_12) and its plugin manager (a_10, none until set). */
public class SystemWebViewEngine {
    public c_2 a_10;
    public final WebView a_12;

    public SystemWebViewEngine(WebView webView) {
        this.a_12 = webView;
    }
}
