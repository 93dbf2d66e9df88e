/*
 * Tracks the system's default network and describes the active one. The constructor registers a
 * default-network callback that only signals the listener: true when a network is lost, false when
 * its capabilities change. The signal carries no status. getNetworkStatus queries the active
 * network's capabilities afresh on every call.
 */
package com.capacitorjs.plugins.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Watches the default network and reports the current connection. */
public final class Network {
    public interface NetworkStatusChangeListener {
        void onNetworkStatusChanged(boolean wasLost);
    }

    /** A connection state: connected or not, and "wifi", "cellular", "unknown" or "none". */
    public static final class NetworkStatus {
        public boolean connected;
        /**
         * These defaults (not connected, type "none") are what getNetworkStatus returns when no
         * network has internet capability.
         */
        public String connectionType = "none";
    }

    public final NetworkStatusChangeListener listener;
    private final ConnectivityManager manager;

    public Network(Context context, NetworkStatusChangeListener listener) {
        this.listener = listener;
        manager = context.getSystemService(ConnectivityManager.class);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(android.net.Network network) {
                listener.onNetworkStatusChanged(true);
            }

            @Override
            public void onCapabilitiesChanged(android.net.Network network, NetworkCapabilities capabilities) {
                listener.onNetworkStatusChanged(false);
            }
        });
    }

    public NetworkStatus getNetworkStatus() {
        NetworkStatus status = new NetworkStatus();
        // getActiveNetwork returns null when nothing is connected, and the capabilities lookup
        // then yields null; the check below covers both cases.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // A network without the internet capability counts as disconnected.
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            status.connected = true;
            // Wi-Fi wins when both transports are present. Any other transport, such as Ethernet,
            // reports "unknown".
            status.connectionType = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "unknown";
        }
        return status;
    }
}
