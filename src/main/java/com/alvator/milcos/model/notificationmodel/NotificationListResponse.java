/*
 * List reply for notifications, holding a status string and the NotificationListData items found
 * under data.
 */
package com.alvator.milcos.model.notificationmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {

    /**
     * Null rather than empty when the data key is missing, so callers must check it before use.
     */
    @SerializedName("data")
    private List<NotificationListData> mData;
    @SerializedName("status")
    private String mStatus;

    public List<NotificationListData> getData() {
        return mData;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setData(List<NotificationListData> data) {
        mData = data;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
