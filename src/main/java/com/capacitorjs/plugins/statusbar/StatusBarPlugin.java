/*
 * Exposes status bar changes to the web layer. load() builds a StatusBarState on the bridge's
 * activity. Each method posts a task to that activity's UI thread, the thread Android requires for
 * view and window changes.
 */
package com.capacitorjs.plugins.statusbar;

import app.statusbar.StatusBarState;
import app.statusbar.StatusBarTask;
import app.statusbar.SystemBarTask;

import filechooser.PluginCall;

import plugin.bridge.Plugin;

/** The status bar plugin: its methods run as tasks on the UI thread. */
public class StatusBarPlugin extends Plugin {
    public StatusBarState implementation;

    @Override
    public void load() {
        implementation = new StatusBarState(bridge.activity);
    }

    public void setBackgroundColor(PluginCall call) {
        // StatusBarTask serves both colour and style; the final argument (0 here, 1 in setStyle)
        // selects the action.
        bridge.activity.runOnUiThread(new StatusBarTask(this, call.getString("color"), call, 0));
    }

    public void setStyle(PluginCall call) {
        bridge.activity.runOnUiThread(new StatusBarTask(this, call.getString("style"), call, 1));
    }

    public void setOverlaysWebView(PluginCall call) {
        bridge.activity.runOnUiThread(new SystemBarTask(this, call.getBoolean("overlay"), call, 0));
    }
}
