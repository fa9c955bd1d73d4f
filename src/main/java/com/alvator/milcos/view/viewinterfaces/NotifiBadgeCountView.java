/*
 * Takes launcher and notification badge counts separately, and unlike most views here it lacks the
 * BaseView hooks.
 */
package com.alvator.milcos.view.viewinterfaces;

public interface NotifiBadgeCountView {
    void setLauncherBadgeCount(int badgeCount);
    void setNotificationBadgeCount(int badgeCount);
}
