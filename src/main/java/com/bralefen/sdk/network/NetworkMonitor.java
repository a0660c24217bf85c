/*
 * A lazily created singleton built on the SDK's context. The constructor reads the current status,
 * then registers a connectivity receiver that this class never unregisters. Each broadcast
 * recomputes the status with getStatus and notifies every listener only when the result differs
 * from the stored value. Listeners sit in a copy-on-write list, so adding or removing one during a
 * notification does not disturb the loop in progress.
 */
package com.bralefen.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralefen.sdk.hjbase.env.SDKCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to connectivity and tells the listeners when the network status changes.
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int status;

    /**
     * synchronized, so two first calls cannot build two monitors and register two receivers.
     */
    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor(SDKCore.getInstance().getContext());
        }
        return instance;
    }

    private NetworkMonitor(Context context) {
        // Read before the receiver is registered, so the first broadcast is compared against the
        // real current state.
        status = getStatus(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int now = getStatus(context);
                // the sticky broadcast at registration and repeats of the same status tell nothing
                if (now != status) {
                    status = now;
                    for (NetworkChangeListener listener : listeners) {
                        listener.onNetworkChange(now);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 0 no network, 4 wifi, 1 any other (mobile) network.
     */
    private static int getStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // For example, connected Wi-Fi gives 4, while a connected mobile or Ethernet network gives
        // 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 1;
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        // Duplicates are ignored, so a listener hears each change once however often it is added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }
}
