/*
 * One class serves several callback interfaces, and each method casts target to the type it needs.
 * Activity results expect a FileChooserHandler and keyboard events a KeyboardPlugin, while a()
 * picks its type by kind. An instance therefore works only through the method matching its target;
 * any other pairing throws ClassCastException.
 */
package plugin.bridge;

import androidx.activity.result.ActivityResultCallback;

import com.capacitorjs.plugins.keyboard.KeyboardPlugin;
import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SetupOptions;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.analytic.api.EventTrackingMode;
import com.smartlook.sdk.smartlook.core.api.annotation.RenderingMode;

import app.filechooser.FileChooserHandler;
import core.JsData;
import core.ResultCallbacks;
import core.WebCallbacks;

import java.util.Map;
import java.util.Set;

public final class KeyboardListener implements
        ResultCallbacks.ResultListener,
        com.capacitorjs.plugins.keyboard.Keyboard.KeyboardEventListener,
        ActivityResultCallback,
        s8.b_2 {
    public final int kind;
    public final Object target;

    /**
     * Kind 3 reads target as SetupOptions and kind 4 as EventTrackingMode; every other kind, for
     * example 7, reads it as RenderingMode.
     */
    @Override
    public final String a() {
        switch (kind) {
            case 3:
                return SmartlookBase.h0((SetupOptions) target);
            case 4:
                return SmartlookBase.V((EventTrackingMode) target);
            default:
                return SmartlookBase.o((RenderingMode) target);
        }
    }

    public KeyboardListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Input maps each requested permission to its Boolean result. Nothing happens without a
     * permission listener, and an empty map reports granted.
     */
    @Override
    public final void onActivityResult(Object input) {
        FileChooserHandler handler = (FileChooserHandler) this.target;
        Map map = (Map) input;
        if (handler.permissionListener != null) {
            // Granted only when every requested permission was granted
            boolean granted = true;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!(Boolean) entry.getValue()) {
                    granted = false;
                }
            }
            handler.permissionListener.onPermissionResult(granted);
        }
    }

    /**
     * Hide events fire a bare window event and notify with empty data. Show events evaluate a
     * triggerEvent call carrying the height and also put it in the data: for keyboardWillShow at
     * 300 the script passes { 'keyboardHeight': 300 }. Other names are ignored, and a null name
     * throws NullPointerException from the string switch.
     */
    @Override
    public final void onKeyboardEvent(String event, int keyboardHeight) {
        KeyboardPlugin plugin = (KeyboardPlugin) this.target;
        JsData data = new JsData();
        switch (event) {
            case "keyboardDidHide":
            case "keyboardWillHide":
                plugin.bridge.triggerJSEvent(event, "window");
                plugin.notifyListeners(event, data, false);
                break;
            case "keyboardDidShow":
            case "keyboardWillShow":
                String eventData = "{ 'keyboardHeight': " + keyboardHeight + " }";
                plugin.bridge.eval("window.Capacitor.triggerEvent(\"" + event + "\", \"window\", " + eventData + ")", WebCallbacks.INSTANCE);
                data.putInt("keyboardHeight", keyboardHeight);
                plugin.notifyListeners(event, data, false);
                break;
            default:
                break;
        }
    }
}
