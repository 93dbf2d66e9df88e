/** Stand-in for Smartlook's s8 (logger) with its lazy log-message supplier b_2. */
package com.smartlook;

public final class s8 {

    public interface b_2 {
        String a();
    }
}
