package com.capacitorjs.plugins.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Watches the default network and reports the current connection. */
public final class a_2 {
    public interface b_2 {
        void d(boolean wasLost);
    }

    /** A connection state: connected or not, and "wifi", "cellular", "unknown" or "none". */
    public static final class Status {
        public boolean connected;
        public String connectionType = "none";
    }

    public final b_2 listener;
    private final ConnectivityManager manager;

    public a_2(Context context, b_2 listener) {
        this.listener = listener;
        manager = context.getSystemService(ConnectivityManager.class);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                listener.d(true);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                listener.d(false);
            }
        });
    }

    public Status a() {
        Status status = new Status();
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            status.connected = true;
            status.connectionType = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "unknown";
        }
        return status;
    }
}
