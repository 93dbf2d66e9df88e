/** Stand-in for Smartlook's SmartlookBase log-message builders: each describes one API call with its arguments. */
package com.smartlook.sdk.smartlook;

import android.os.Bundle;
import android.view.View;

import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode;
import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;
import com.smartlook.sdk.smartlook.core.video.sensitivity.model.RecordingMask;

import org.json.JSONObject;

import java.util.List;

/**
 * Builds log strings of the form name(arg1, arg2): each public method passes a fixed call name and
 * its own arguments to call, which renders a Class by its full name, a View as its simple class
 * name, '#' and its id, and anything else through String.valueOf, so null prints as null; for
 * example, M(String.class) gives registerBlacklistedClass(java.lang.String).
 */
public class SmartlookBase {

    static String call(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object o = args[i];
            sb.append(i == 0 ? "" : ", ").append(o instanceof Class ? ((Class<?>) o).getName()
                    : o instanceof View ? o.getClass().getSimpleName() + "#" + ((View) o).getId() : String.valueOf(o));
        }
        return sb.append(')').toString();
    }

    public static String A0(UserProperties p) { return call("setUserProperties", p); }
    public static String B(List l) { return call("registerBlacklistedViews", l); }
    public static String C0(List l) { return call("unregisterBlacklistedViews", l); }
    public static String D(List l) { return call("registerWhitelistedViews", l); }
    public static String F(String a, String b, String c) { return call("startTimedCustomEvent", a, b, c); }
    public static String K(JSONObject j, boolean z) { return call("setGlobalEventProperties", j, z); }
    public static String M(Class c) { return call("registerBlacklistedClass", c); }
    public static String P(String s) { return call("setUserIdentifier", s); }
    public static String V(EventTrackingMode m) { return call("setEventTrackingMode", m); }
    public static String Y(String s) { return call("removeGlobalEventProperty", s); }
    public static String d0(String s) { return call("trackNavigationEnter", s); }
    public static String f0(String a, String b, JSONObject j) { return call("stopTimedCustomEvent", a, b, j); }
    public static String g0(String a, String b) { return call("cancelTimedCustomEvent", a, b); }
    public static String h0(SetupOptions o) { return call("setup", o); }
    public static String j0(View v) { return call("unregisterWhitelistedView", v); }
    public static String k0(View v) { return call("registerWhitelistedView", v); }
    public static String l0(List l) { return call("unregisterWhitelistedViews", l); }
    public static String m(String s) { return call("setReferrer", s); }
    public static String n(JSONObject j, boolean z) { return call("setUserProperties", j, z); }
    public static String n0(String s, JSONObject j) { return call("trackCustomEvent", s, j); }
    public static String o(RenderingMode m) { return call("setRenderingMode", m); }
    public static String o0(String s, boolean z) { return call("setUserProperty", s, z); }
    public static String p0(String s) { return call("removeUserProperty", s); }
    public static String q(List l) { return call("registerWhitelistedClasses", l); }
    public static String q0(Class c) { return call("unregisterBlacklistedClass", c); }
    public static String r(Bundle b, boolean z) { return call("setGlobalEventProperties", b, z); }
    public static String r0(String s) { return call("trackNavigationExit", s); }
    public static String s0(String s, boolean z) { return call("setGlobalEventProperty", s, z); }
    public static String t(String s, Bundle b) { return call("trackCustomEvent", s, b); }
    public static String u(View v) { return call("registerBlacklistedView", v); }
    public static String u0(SetupOptions o) { return call("setupAndStartRecording", o); }
    public static String v(RecordingMask m) { return call("setRecordingMask", m); }
    public static String v0(String a, String b) { return call("setGlobalEventProperty", a, b); }
    public static String w(String a, String b, String c) { return call("trackCustomEvent", a, b, c); }
    public static String x(Class c) { return call("registerWhitelistedClass", c); }
    public static String y(List l) { return call("unregisterWhitelistedClasses", l); }
    public static String y0(String a, String b) { return call("setUserProperty", a, b); }
    public static String z(String a, String b) { return call("trackCustomEvent", a, b); }
    public static String z0(Bundle b, boolean z) { return call("setUserProperties", b, z); }
}
