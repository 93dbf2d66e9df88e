/*
 * Pins the exact call text produced by a family of description classes, the synchronous
 * SystemBarTask probe of a WebView, and three mapper classes that turn a class, a tracking mode or
 * a view into text. Each description class takes the call's arguments plus a trailing int that
 * selects which method name heads the text. Arguments appear through their own toString, so JSON
 * objects print compactly, classes print by full name and lists as [x, y]. Robolectric supplies
 * working Bundle, View and WebView instances.
 */
package app.valsalix;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.statusbar.SystemBarTask;
import callbacks.ResultCallback;

import com.smartlook.sdk.smartlook.SetupOptions;
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode;
import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;
import com.smartlook.sdk.smartlook.core.video.sensitivity.model.RecordingMask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import plugin.bridge.KeyboardListener;
import plugin.bridge.PluginCallbacks;

@RunWith(RobolectricTestRunner.class)
public class ShapeSmartlookTest {

    @Test
    public void everyKindDescribesItsCall() throws Exception {
        // Shared inputs: a two-item list, a one-key JSON object, a one-entry Bundle, default
        // SetupOptions and a view with id 7, so that the view texts can show #7.
        List<String> l = Arrays.asList("x", "y");
        JSONObject j = new JSONObject().put("k", 1);
        Bundle b = new Bundle();
        b.putString("k", "v");
        SetupOptions o = new SetupOptions();
        View v = new View(RuntimeEnvironment.getApplication());
        v.setId(7);
        // Bundle-valued texts embed the Bundle's toString, so these expectations are built from b
        // rather than written out.
        assertEquals("setGlobalEventProperties(" + b + ", true)", new BoolPayloadText(b, true, 0).a());
        assertEquals("setGlobalEventProperties({\"k\":1}, false)", new BoolPayloadText(j, false, 1).a());
        assertEquals("setUserProperties({\"k\":1}, true)", new PayloadFlagText(j, true, 0).a());
        assertEquals("setUserProperties(" + b + ", false)", new PayloadFlagText(b, false, 1).a());
        // Indexes need not be consecutive: ClassInfoText maps 0 to registerWhitelistedClass and 5
        // to unregisterBlacklistedClass, and both name the class by its full name.
        assertEquals("registerWhitelistedClass(java.lang.String)", new ClassInfoText(String.class, 0).a());
        assertEquals("unregisterBlacklistedClass(java.lang.String)", new ClassInfoText(String.class, 5).a());
        // The four list-based kinds divide the register and unregister forms for views and for
        // classes between them.
        assertEquals("unregisterBlacklistedViews([x, y])", new ListDetailText(l, 0).a());
        assertEquals("registerBlacklistedViews([x, y])", new ListDetailText(l, 1).a());
        assertEquals("registerWhitelistedViews([x, y])", new ListSummaryText(l, 0).a());
        assertEquals("unregisterWhitelistedViews([x, y])", new ListSummaryText(l, 1).a());
        assertEquals("unregisterWhitelistedClasses([x, y])", new ListValueText(l, 0).a());
        // A negative index is accepted here and selects the register form, while 0 selects
        // unregister.
        assertEquals("registerWhitelistedClasses([x, y])", new ListValueText(l, -1).a());
        assertEquals("setupAndStartRecording(" + o + ")", new SetupOptionsText(o, 0).a());
        assertEquals("setupBridge(" + o + ")", new SetupOptionsText(o, 1).a());
        assertEquals("setGlobalEventProperty(s, true)", new StringFlagText("s", true, 0).a());
        assertEquals("setUserProperty(s, false)", new StringFlagText("s", false, 1).a());
        assertEquals("trackNavigationExit(s)", new StringMultiText("s", 0).a());
        assertEquals("removeUserProperty(s)", new StringMultiText("s", 1).a());
        assertEquals("removeGlobalEventProperty(s)", new StringMultiText("s", 2).a());
        assertEquals("bridgeInterfaceRegistered(s)", new StringMultiText("s", 3).a());
        // The last argument may be a string or a JSON object; with the JSON object it prints
        // compactly, as in stopTimedCustomEvent(a, b, {"k":1}).
        assertEquals("startTimedCustomEvent(a, b, c)", new StringPairJsonText("a", "b", "c", 0).a());
        assertEquals("trackCustomEvent(a, b, c)", new StringPairJsonText("a", "b", "c", 1).a());
        assertEquals("stopTimedCustomEvent(a, b, {\"k\":1})", new StringPairJsonText("a", "b", j, 2).a());
        assertEquals("setUserProperty(a, b)", new StringPairText("a", "b", 0).a());
        assertEquals("setGlobalEventProperty(a, b)", new StringPairText("a", "b", 1).a());
        assertEquals("cancelTimedCustomEvent(a, b)", new StringPairText("a", "b", 2).a());
        assertEquals("trackNavigationEnter(s)", new StringTextBridge("s", 0).a());
        assertEquals("sendBridgeMessage(s)", new StringTextBridge("s", 1).a());
        assertEquals("setReferrer(s)", new StringValueText("s", 0).a());
        assertEquals("setUserIdentifier(s)", new StringValueText("s", 1).a());
        // Views print as their simple class name and id, View#7, unlike the mappers below, which
        // use the full class name.
        assertEquals("registerBlacklistedView(View#7)", new ViewStringText(v, 0).a());
        assertEquals("registerWhitelistedView(View#7)", new ViewStringText(v, 1).a());
        assertEquals("unregisterWhitelistedView(View#7)", new ViewStringText(v, 2).a());
        // Here index 0 goes with a JSON object, 1 with a Bundle and 2 with a string, and all three
        // produce trackCustomEvent.
        assertEquals("trackCustomEvent(e, {\"k\":1})", new WebViewRequestHandler("e", j, 0).a());
        assertEquals("trackCustomEvent(e, " + b + ")", new WebViewRequestHandler("e", b, 1).a());
        assertEquals("trackCustomEvent(e, f)", new WebViewRequestHandler("e", "f", 2).a());
        // KeyboardListener and PluginCallbacks take any payload object, and the index alone picks
        // the method; for example, 3 gives setup and 4 gives setEventTrackingMode.
        assertEquals("setup(" + o + ")", new KeyboardListener(o, 3).a());
        EventTrackingMode mode = new EventTrackingMode();
        assertEquals("setEventTrackingMode(" + mode + ")", new KeyboardListener(mode, 4).a());
        RenderingMode rendering = new RenderingMode();
        assertEquals("setRenderingMode(" + rendering + ")", new KeyboardListener(rendering, 0).a());
        UserProperties props = new UserProperties();
        assertEquals("setUserProperties(" + props + ")", new PluginCallbacks(props, 5).a());
        assertEquals("registerBlacklistedClass(java.lang.String)", new PluginCallbacks(String.class, 6).a());
        RecordingMask mask = new RecordingMask();
        assertEquals("setRecordingMask(" + mask + ")", new PluginCallbacks(mask, 0).a());
    }

    @Test
    public void systemBarTaskRunsTheWebViewProbe() {
        // JavaScript is enabled and a URL is loaded so that the probe has both values to report.
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl("file:///android_asset/www/index.html");
        // A latch of one lets the test confirm that the task signalled completion.
        CountDownLatch latch = new CountDownLatch(1);
        String[] result = new String[1];
        // run() is called directly, so the probe, the callback and the count-down all finish on
        // this thread before the assertions run.
        new SystemBarTask(web, latch, (ResultCallback) r -> result[0] = r, 1).run();
        assertEquals(0, latch.getCount());
        // Index 1 reports the loaded URL and the JavaScript setting, joined as url=...,
        // javaScript=....
        assertEquals("url=file:///android_asset/www/index.html, javaScript=true", result[0]);
    }

    @Test
    public void mappersReturnR8Mapping() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setId(7);
        EventTrackingMode mode = new EventTrackingMode();
        // Each mapper exposes static functions called through invoke: a class maps to its full
        // name, a view to its full class name plus #id, and the tracking mode to
        // EventTrackingMode: followed by its toString.
        assertEquals("java.lang.String", ClassModeOrViewMapper.forClass.invoke(String.class));
        assertEquals("EventTrackingMode:" + mode, ClassModeOrViewMapper.forTrackingMode.invoke(mode));
        assertEquals("android.view.View#7", ClassModeOrViewMapper.forView.invoke(v));
        assertEquals("java.lang.String", ClassOrViewDescriptorMapper.forClass.invoke(String.class));
        assertEquals("android.view.View#7", ClassOrViewDescriptorMapper.forView.invoke(v));
        assertEquals("android.view.View#7", ClassOrViewDescriptorMapper.forViewAlt.invoke(v));
        assertEquals("java.lang.String", ClassOrViewMapper.forClass.invoke(String.class));
        assertEquals("android.view.View#7", ClassOrViewMapper.forView.invoke(v));
    }
}
