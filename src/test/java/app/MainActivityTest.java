/*
 * Starts the main activity under Robolectric and reads the URL its WebView last loaded. It then
 * plays the web engine's part by asking the WebView client for that URL's response and calling
 * onPageStarted. After the main looper runs its queued tasks, it reads the served HTML and takes
 * the last JavaScript the WebView evaluated as the injected plugin headers. It prints the URL,
 * MIME type, page, plugin class names and headers. It then checks the page type and heading, and
 * that the headers declare the StatusBar, Keyboard and Network plugins and the PluginHeaders
 * array.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import plugin.bridge.Plugin;

/** The app starts, serves its page from assets www/ and injects the plugin headers; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndShowsThePage() throws Exception {
        // setupActivity runs the activity through create, start and resume, so the bridge and its
        // WebView exist when they are read below.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = activity.bridge.webView;
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // The web engine's part, which Robolectric doesn't run: ask the client for the page, start it.
        WebResourceResponse page = shadow.getWebViewClient().shouldInterceptRequest(webView, url);
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        // Drains tasks queued on the main looper, so work posted during onPageStarted has run
        // before the evaluated JavaScript is read.
        shadowOf(Looper.getMainLooper()).idle();
        String html = read(page.getData());
        String headers = shadow.getLastEvaluatedJavascript();

        // Collects the simple class name of each registered plugin, separated by spaces, for the
        // printout only.
        StringBuilder names = new StringBuilder();
        for (Plugin plugin : activity.bridge.plugins) {
            names.append(plugin.getClass().getSimpleName()).append(' ');
        }
        System.out.println("Loaded: " + url + "\nServed (" + page.getMimeType() + "):\n" + html
                + "\nPlugins: " + names + "\nInjected headers:\n" + headers);

        assertEquals("text/html", page.getMimeType());
        assertTrue(html.contains("<h1>App</h1>"));
        assertTrue(headers.contains("p['StatusBar']") && headers.contains("p['Keyboard']") && headers.contains("p['Network']"));
        // Checks one generated method body exactly, including the newline after the opening brace:
        // the method forwards its options to Capacitor.nativePromise with the plugin and method
        // names.
        assertTrue(headers.contains("t['setBackgroundColor'] = function(_options) {\nreturn w.Capacitor.nativePromise('StatusBar', 'setBackgroundColor', _options)"));
        assertTrue(headers.contains("window.Capacitor.PluginHeaders = ["));
    }

    /**
     * Copies the whole stream into memory and decodes it as UTF-8; the stream is not closed here.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }
}
