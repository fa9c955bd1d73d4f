/*
 * Callback interface with a single no-argument hook for handling a back-press event.
 */
package com.alvator.milcos.interfaces;

public interface OnBackPressedListener {
    void onBackPressed();
}
