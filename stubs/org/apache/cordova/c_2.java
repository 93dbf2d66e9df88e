package org.apache.cordova;

import java.util.LinkedHashMap;
import java.util.Map;

import plugins.PluginEntry;

/** Replaces Cordova's PluginManager: the loaded plugins' entries by service name (a_6). */
public class c_2 {
    public final Map<String, PluginEntry> a_6 = new LinkedHashMap<>();
}
