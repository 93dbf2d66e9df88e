package androidx.browser.customtabs;

/** Replaces androidx.browser's CustomTabsSession (held, no members called). */
public class CustomTabsSession {
}
