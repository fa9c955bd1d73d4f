/*
 * Declares a request for one user's notification badge count.
 */
package com.alvator.milcos.presenter;

public interface NotifiBadgeCountPresenter {
 void getNotificationBadgeCount(String userid);
}
