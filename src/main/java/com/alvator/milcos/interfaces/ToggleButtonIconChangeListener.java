/*
 * Callback interface whose implementer shows or hides a back button according to the flag it is
 * given.
 */
package com.alvator.milcos.interfaces;

public interface ToggleButtonIconChangeListener {
    void showBackButton(boolean enable);
}
