/*
 * Declares the call that marks one notification, given by its id, as read.
 */
package com.alvator.milcos.presenter;

public interface ReadNotificationPresenter {
    void readNotification(String notificationId);
}
