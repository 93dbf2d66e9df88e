package assets;

import android.net.Uri;
import android.webkit.WebResourceResponse;

/** Hands the web view's requests for the app's own origin (http(s)://domain/...) to an interceptor. */
public final class AssetLoader {
    public interface WebResourceInterceptor {
        WebResourceResponse openAssetResponse(String path);
    }

    public final String domain;
    public final WebResourceInterceptor interceptor;

    public AssetLoader(String domain, WebResourceInterceptor interceptor) {
        this.domain = domain;
        this.interceptor = interceptor;
    }

    /** The response for the url's path without its leading "/", or null for another origin. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        // Only http and https with an exact authority match are handled; the authority includes
        // any port, so a port or another host counts as another origin and the web view loads it
        // itself.
        if (!("https".equals(url.getScheme()) || "http".equals(url.getScheme())) || !domain.equals(url.getAuthority())) {
            return null;
        }
        // A url with no path maps to the empty path.
        String path = url.getPath() == null ? "" : url.getPath();
        // Only one leading slash is removed: "/a/b" becomes "a/b" and "//a" becomes "/a".
        return interceptor.openAssetResponse(path.startsWith("/") ? path.substring(1) : path);
    }
}
