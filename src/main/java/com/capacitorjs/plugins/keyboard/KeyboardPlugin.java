package com.capacitorjs.plugins.keyboard;

import plugin.bridge.KeyboardListener;
import plugin.bridge.Plugin;

/** The keyboard plugin: keyboard events go to the web page and to the plugin's listeners. */
public class KeyboardPlugin extends Plugin {
    public Keyboard keyboard;

    @Override
    public void load() {
        // Created in load, so keyboard is null until the bridge loads the plugin.
        keyboard = new Keyboard(bridge.activity, new KeyboardListener(this, 0));
    }
}
