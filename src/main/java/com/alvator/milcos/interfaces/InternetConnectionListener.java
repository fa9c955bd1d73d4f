/*
 * Callback interface that receives the result of an internet availability check as a boolean.
 */
package com.alvator.milcos.interfaces;

public interface InternetConnectionListener {
    void OnInternetChk(boolean isInternetAvailable);
}
