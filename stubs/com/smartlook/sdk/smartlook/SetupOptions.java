/** Stand-in for Smartlook's SetupOptions (opaque here: only passed around and printed). */
package com.smartlook.sdk.smartlook;

public final class SetupOptions {
}
