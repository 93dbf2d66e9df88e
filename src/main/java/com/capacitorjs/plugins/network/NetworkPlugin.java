package com.capacitorjs.plugins.network;

import core.JsData;

import plugin.bridge.Plugin;
import plugin.bridge.PluginCallbacks;

/** The network plugin: reports the connection status and its changes to the web layer. */
public class NetworkPlugin extends Plugin {
    public a_2 a;

    @Override
    public void load() {
        a = new a_2(bridge.activity, new PluginCallbacks(this, 0));
    }

    public JsData r(a_2.Status status) {
        return new JsData().putBoolean("connected", status.connected).putString("connectionType", status.connectionType);
    }
}
