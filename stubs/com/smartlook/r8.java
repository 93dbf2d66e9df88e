/** Stand-in for Smartlook's r8 mapping functions: a Class, a tracking mode or a View to its log value. */
package com.smartlook;

import android.view.View;

import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode;

public final class r8 {

    public static Object a(Class c) {
        return c.getName();
    }

    public static Object a(EventTrackingMode m) {
        return "EventTrackingMode:" + m;
    }

    public static Object d(View v) {
        return v.getClass().getName() + "#" + v.getId();
    }
}
