package org.apache.cordova;

import java.util.LinkedHashMap;
import java.util.Map;

import plugins.PluginEntry;

/** Replaces Cordova's PluginManager: the loaded plugins' entries by service name (entryMap). */
public class PluginManager {
    public final Map<String, PluginEntry> entryMap = new LinkedHashMap<>();
}
