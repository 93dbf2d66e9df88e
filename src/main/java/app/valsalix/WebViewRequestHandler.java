/*
 * Serves two roles, depending on how an instance is built. As an s8.b_2 it returns text from one
 * of three SmartlookBase methods chosen by kind. As an asset interceptor it answers WebView
 * requests from the bundled www folder. The untyped first and second fields are cast differently
 * in each role: WebViewPluginHost and SystemWebViewEngine for serving assets, or a String plus a
 * JSONObject, Bundle or String for a(). An instance built for one role throws ClassCastException
 * if it is used in the other.
 */
package app.valsalix;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import assets.AssetLoader;
import plugins.PathHandler;
import plugins.PluginEntry;
import webview.WebViewPluginHost;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

public final class WebViewRequestHandler implements s8.b_2, AssetLoader.WebResourceInterceptor {

    public final int kind;
    public final Object first;
    public final Object second;

    // Serves a file from the app's "www" assets with a MIME type derived from its extension.
    public final WebResourceResponse openAssetResponse(String path) {
        WebViewPluginHost hos = (WebViewPluginHost) first;
        SystemWebViewEngine engine = (SystemWebViewEngine) second;
        // Both casts and this null check sit outside the try. A wrong type or a null host
        // therefore escapes as an exception instead of producing a null response.
        Objects.requireNonNull(hos);
        WebResourceResponse resp = null;
        try {
                org.apache.cordova.PluginManager cordova = hos.engine.pluginManager;
                if (cordova != null) {
                    // Path handlers of the loaded plugins are collected but not consulted here.
                    ArrayList<PathHandler> pathHandlers = new ArrayList<>();
                    for (PluginEntry entry : cordova.entryMap.values()) {
                        if (entry != null && entry.getPathHandler() != null) {
                            pathHandlers.add(entry.getPathHandler());
                        }
                    }
                    for (PathHandler pathHandler : pathHandlers) {
                        Objects.requireNonNull(pathHandler);
                    }
                }
                // An empty path is served as index.html from the same www folder.
                if (path.isEmpty()) {
                    path = "index.html";
                }
                // A missing file throws IOException, which is caught below, so the method returns
                // null.
                InputStream inputStream = engine.webView.getContext().getAssets().open("www/" + path, AssetManager.ACCESS_STREAMING);
                // The variable first holds the extension taken from the path, then is reused for
                // the MIME type.
                String mime = MimeTypeMap.getFileExtensionFromUrl(path);
                // Script and WebAssembly files get fixed types. For example, "css/app.css" yields
                // the extension "css" and a platform lookup, while "about" has no extension and is
                // sent as text/html. An extension the platform does not know makes the lookup
                // return null.
                mime = path.endsWith(".js") || path.endsWith(".mjs") ? "application/javascript" :
                        path.endsWith(".wasm") ? "application/wasm" :
                                !mime.isEmpty() ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(mime) :
                        "text/html";
                // The encoding is left null, and the open stream is handed to the response rather
                // than closed here.
                resp = new WebResourceResponse(mime, null, inputStream);
        } catch (Exception e) {
            // Any failure inside the try, including a missing asset, is logged and leaves resp
            // null, so the caller gets null instead of an exception.
            e.printStackTrace();
            Log.e("SystemWebViewClient", e.getMessage());
        }
        return resp;
    }

    public WebViewRequestHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final String a() {
        // first is cast to String in every case. second must be a JSONObject for kind 0, a Bundle
        // for kind 1 and a String for every other kind.
        switch (kind) {
            case 0:
                return SmartlookBase.n0((String) first, (JSONObject) second);
            case 1:
                return SmartlookBase.t((String) first, (Bundle) second);
            default:
                return SmartlookBase.z((String) first, (String) second);
        }
    }
}
