/** Stand-in for Smartlook's EventTrackingMode (opaque here: only passed around and printed). */
package com.smartlook.sdk.smartlook.analytic.api;

public final class EventTrackingMode {
}
