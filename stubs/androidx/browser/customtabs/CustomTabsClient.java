package androidx.browser.customtabs;

/** Replaces androidx.browser's CustomTabsClient (held, no members called). */
public class CustomTabsClient {
}
