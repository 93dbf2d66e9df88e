package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The web view's client serves the app's origin from assets www/ with a MIME type by extension. */
@RunWith(RobolectricTestRunner.class)
public class WebAssetsTest {

    @Test
    public void servesAssetsByPath() {
        WebView webView = Robolectric.setupActivity(MainActivity.class).bridge.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The bare origin is served as HTML, so the root path resolves to a page.
        assertEquals("text/html", client.shouldInterceptRequest(webView, "https://localhost/").getMimeType());
        assertEquals("application/javascript", client.shouldInterceptRequest(webView, "https://localhost/app.js").getMimeType());
        assertEquals("text/css", client.shouldInterceptRequest(webView, "https://localhost/css/site.css").getMimeType());
        // Both .js and .mjs map to JavaScript, and .wasm maps to application/wasm.
        assertEquals("application/javascript", client.shouldInterceptRequest(webView, "https://localhost/test/mod.mjs").getMimeType());
        assertEquals("application/wasm", client.shouldInterceptRequest(webView, "https://localhost/test/lib.wasm").getMimeType());
        // Another origin is left to the network.
        assertNull(client.shouldInterceptRequest(webView, "https://example.com/app.js"));

        // A missing asset gives null rather than an empty response, and its path appears in the
        // first log entry for that tag.
        assertNull(client.shouldInterceptRequest(webView, "https://localhost/missing.wasm"));
        assertTrue(ShadowLog.getLogsForTag("SystemWebViewClient").get(0).msg.contains("missing.wasm"));
    }
}
