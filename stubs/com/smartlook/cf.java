/** Stand-in for Smartlook's cf web-view probe: reports the web view's state on the UI thread and counts the latch down. */
package com.smartlook;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import callbacks.ResultCallback;

import java.util.concurrent.CountDownLatch;

public final class cf {

    public static void c(WebView webView, CountDownLatch latch, ResultCallback callback) {
        Runnable probe = () -> {
            try {
                callback.onResult("url=" + webView.getUrl() + ", javaScript=" + webView.getSettings().getJavaScriptEnabled());
            } finally {
                latch.countDown();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            probe.run();
        } else {
            new Handler(Looper.getMainLooper()).post(probe);
        }
    }
}
