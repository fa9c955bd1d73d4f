/*
 * Callback interface that reports a connectivity change as a single connected-or-not flag.
 */
package com.alvator.milcos.interfaces;

public interface ConnectivityReceiveListener {
    void onNetworkConnectionChanged(boolean isConnected);
}
