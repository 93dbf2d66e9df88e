package k;

/** Replaces androidx.browser's CustomTabsClient (held, no members called). */
public class b_2 {
}
