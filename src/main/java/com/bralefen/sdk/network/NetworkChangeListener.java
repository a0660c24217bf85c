/*
 * Callback for network status changes, which receives the status codes that NetworkMonitor
 * computes.
 */
package com.bralefen.sdk.network;

public interface NetworkChangeListener {
    /**
     * @param status 0 no network, 4 wifi, 1 mobile
     */
    void onNetworkChange(int status);
}
