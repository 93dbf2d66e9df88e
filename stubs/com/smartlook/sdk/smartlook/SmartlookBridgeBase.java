/** Stand-in for Smartlook's SmartlookBridgeBase log-message builders (bridge API calls with their arguments). */
package com.smartlook.sdk.smartlook;

public class SmartlookBridgeBase {

    public static String H0(String s) { return SmartlookBase.call("bridgeInterfaceRegistered", s); }
    public static String I0(String s) { return SmartlookBase.call("sendBridgeMessage", s); }
    public static String K0(SetupOptions o) { return SmartlookBase.call("setupBridge", o); }
}
