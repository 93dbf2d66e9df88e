package com.capacitorjs.plugins.network;

import core.JsData;

import plugin.bridge.Plugin;
import plugin.bridge.PluginCallbacks;

/** The network plugin: reports the connection status and its changes to the web layer. */
public class NetworkPlugin extends Plugin {
    public Network implementation;

    @Override
    public void load() {
        // implementation is null until load runs.
        implementation = new Network(bridge.activity, new PluginCallbacks(this, 0));
    }

    public JsData parseNetworkStatus(Network.NetworkStatus status) {
        // Builds the object for the web layer with the keys connected and connectionType.
        return new JsData().putBoolean("connected", status.connected).putString("connectionType", status.connectionType);
    }
}
