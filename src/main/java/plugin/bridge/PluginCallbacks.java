/*
 * Like KeyboardListener, one class answers several callback interfaces by casting target per
 * method. The target is a FileChooserHandler, ValueCallback, NetworkPlugin or Monitor, or for a()
 * a type chosen by kind. Each instance therefore works only through the method matching what it
 * wraps.
 */
package plugin.bridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.capacitorjs.plugins.network.NetworkPlugin;
import com.smartlook.s8;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.smartlook.sdk.smartlook.core.session.model.UserProperties;
import com.smartlook.sdk.smartlook.core.video.sensitivity.model.RecordingMask;

import app.filechooser.FileChooserHandler;
import core.JsData;
import core.ResultCallbacks;

import monitor.Monitor;

import status.ActiveCheck;

public final class PluginCallbacks implements
        ResultCallbacks.Describer,
        com.capacitorjs.plugins.network.Network.NetworkStatusChangeListener,
        ActiveCheck,
        ActivityResultCallback,
        FileChooserHandler.Listener,
        s8.b_2 {
    public final Object target;
    public final int kind;

    /**
     * Kind 5 reads target as UserProperties, kind 6 as a Class, and any other kind as
     * RecordingMask.
     */
    @Override
    public final String a() {
        switch (kind) {
            case 5:
                return SmartlookBase.A0((UserProperties) target);
            case 6:
                return SmartlookBase.M((Class<?>) target);
            default:
                return SmartlookBase.v((RecordingMask) target);
        }
    }

    /**
     * Forwards the result to the handler's activity listener when one is set; otherwise the result
     * is dropped.
     */
    @Override
    public final void onActivityResult(Object input) {
        FileChooserHandler handler = (FileChooserHandler) this.target;
        ActivityResult result = (ActivityResult) input;
        FileChooserHandler.Listener listener = handler.activityListener;
        if (listener != null) {
            listener.onFileChooserResult(result);
        }
    }

    /**
     * Gives the callback a one-element array holding the result's URI on RESULT_OK, and null for
     * any other result code.
     */
    @Override
    public final void onFileChooserResult(ActivityResult result) {
        ((ValueCallback) this.target).onReceiveValue(
            result.resultCode == Activity.RESULT_OK ?
                new Uri[]{result.data.getData()} :
                null);
    }

    /**
     * When disconnected, listeners get a fixed not-connected status of type none without querying
     * the implementation; otherwise the current status is fetched and parsed.
     */
    @Override
    public final void onNetworkStatusChanged(boolean disconnected) {
        NetworkPlugin plugin = (NetworkPlugin) this.target;
        if (disconnected) {
            JsData status = new JsData();
            status.putBoolean("connected", false);
            status.putString("connectionType", "none");
            plugin.notifyListeners("networkStatusChange", status, false);
        } else {
            plugin.notifyListeners("networkStatusChange", plugin.parseNetworkStatus(plugin.implementation.getNetworkStatus()), false);
        }
    }

    /**
     * Active when either of the monitor's two flags is set.
     */
    @Override
    public final boolean isActive() {
        Monitor monitor = (Monitor) this.target;
        return monitor.primaryActive || monitor.secondaryActive;
    }

    public PluginCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
