/*
 * Keeps a static handle to the running application and, on start-up, registers a receiver for
 * connectivity changes whose single listener can be swapped at any time.
 */
package com.alvator.milcos.application;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDexApplication;

import com.alvator.milcos.interfaces.InternetConnectionListener;
import com.alvator.milcos.receiver.InternetConnectionReceiver;

public class MilcosApplication extends MultiDexApplication {
    private static MilcosApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        registerReceiver(new InternetConnectionReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Returns null until onCreate has run, because mInstance is set only there.
     */
    public static synchronized MilcosApplication getInstance() {
        return mInstance;
    }

    /**
     * The listener lives in a static field on the receiver, so each call replaces the previous
     * one.
     */
    public void setConnectivityListener(InternetConnectionListener listener) {
        InternetConnectionReceiver.listener = listener;
    }
}
