package k;

/** Replaces androidx.browser's CustomTabsSession (held, no members called). */
public class e_2 {
}
