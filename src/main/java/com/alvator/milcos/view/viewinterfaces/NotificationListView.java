/*
 * View callback that receives notifications as a list of items, with the shared progress and error
 * hooks.
 */
package com.alvator.milcos.view.viewinterfaces;

import com.alvator.milcos.model.notificationmodel.NotificationListData;

import java.util.List;

public interface NotificationListView extends BaseView {
    void setNotificationList(List<NotificationListData> notificationListData);
}
