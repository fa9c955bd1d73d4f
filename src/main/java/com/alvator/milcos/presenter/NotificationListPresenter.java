/*
 * Declares a request for one user's notification list.
 */
package com.alvator.milcos.presenter;

public interface NotificationListPresenter {

    void getNotificationList(String userid);
}
