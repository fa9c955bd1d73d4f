/*
 * Callback interface through which a caller passes a new toolbar title string to its implementer.
 */
package com.alvator.milcos.interfaces;

public interface ToolbarTitleChangeListener {
    void setToolbarTitle(String toolbarTitle);
}
