/*
 * Answers connectivity broadcasts by passing the current connected state to one static listener,
 * and lets any caller check that state directly through isConnected. The check gets the
 * ConnectivityManager from the application instance, not from the broadcast's context.
 */
package com.alvator.milcos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvator.milcos.application.MilcosApplication;
import com.alvator.milcos.interfaces.InternetConnectionListener;

/**
 * Tells the registered listener of every connectivity change.
 */
public class InternetConnectionReceiver extends BroadcastReceiver {
    /**
     * One shared slot for the whole process: assigning it replaces the previous listener, and
     * while it is null onReceive does nothing.
     */
    public static InternetConnectionListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.OnInternetChk(isConnected());
        }
    }

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MilcosApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, and that counts as disconnected. A network
        // that exists but is not yet connected also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
