/** Stand-in for Smartlook's RenderingMode (opaque here: only passed around and printed). */
package com.smartlook.sdk.smartlook.core.api.annotation;

public final class RenderingMode {
}
