/** Stand-in for Smartlook's UserProperties (opaque here: only passed around and printed). */
package com.smartlook.sdk.smartlook.core.session.model;

public final class UserProperties {
}
