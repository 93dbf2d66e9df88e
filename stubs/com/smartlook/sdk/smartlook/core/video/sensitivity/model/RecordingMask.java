/** Stand-in for Smartlook's RecordingMask (opaque here: only passed around and printed). */
package com.smartlook.sdk.smartlook.core.video.sensitivity.model;

public final class RecordingMask {
}
